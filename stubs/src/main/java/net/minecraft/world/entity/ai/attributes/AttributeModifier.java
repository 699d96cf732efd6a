// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute, identified by UUID: an amount and how it combines. */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** Real getId(). */
    public UUID m_22209_() { return id; }
    /** Real getOperation(). */
    public Operation m_22217_() { return operation; }
    /** Real getAmount(). */
    public double m_22218_() { return amount; }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AttributeModifier m && m.id.equals(id));
    }

    @Override
    public int hashCode() { return id.hashCode(); }

    @Override
    public String toString() { return "AttributeModifier{" + amount + ", " + operation + ", " + name + ", " + id + "}"; }

    /**
     * ADDITION adds to the base; MULTIPLY_BASE adds base x amount; MULTIPLY_TOTAL multiplies the
     * running total by (1 + amount).
     */
    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
