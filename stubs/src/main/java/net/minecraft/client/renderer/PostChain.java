// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.DrawLog;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * A post-processing chain read from its JSON (the list of passes). Processing records the chain
 * and its passes in the DrawLog; nothing is rasterised.
 */
public class PostChain implements AutoCloseable {
    private final ResourceLocation name;
    private final List<String> passes = new ArrayList<>();
    private int width;
    private int height;
    private boolean closed;

    public PostChain(TextureManager textures, ResourceManager resources, RenderTarget screenTarget,
                     ResourceLocation name) throws IOException, JsonSyntaxException {
        this.name = name;
        this.width = screenTarget.width();
        this.height = screenTarget.height();
        // Only the pass names are read here; the game also reads the chain's targets and loads
        // each pass's shader program.
        try (InputStream in = resources.m_215593_(name).m_215507_()) {
            JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) throw new JsonSyntaxException(name + " is not a JSON object");
            JsonObject obj = json.getAsJsonObject();
            if (obj.has("passes")) {
                JsonArray arr = obj.getAsJsonArray("passes");
                for (JsonElement p : arr)
                    passes.add(p.isJsonObject() && p.getAsJsonObject().has("name")
                            ? p.getAsJsonObject().get("name").getAsString() : "?");
            }
        } catch (IllegalStateException | ClassCastException e) {
            throw new JsonSyntaxException("Invalid post chain " + name + ": " + e.getMessage());
        }
    }

    public void m_110025_(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void m_110023_(float partialTick) {
        if (closed) throw new IllegalStateException("Post chain " + name + " is closed");
        DrawLog.post(name + " " + passes + " " + width + "x" + height);
    }

    @Override
    public void close() {
        // Only marks the chain closed, where the game also frees its passes and targets.
        closed = true;
    }
}
