// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.attributes;

/** A named numeric property of living entities, with a default value. */
public class Attribute {
    private final double defaultValue;
    private final String descriptionId;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** Real getDefaultValue(). */
    public double m_22082_() { return defaultValue; }

    /** Real sanitizeValue(double): the plain attribute keeps any value. */
    public double m_6740_(double value) { return value; }

    @Override
    public String toString() { return descriptionId; }
}
