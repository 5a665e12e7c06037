package net.syvenor.countermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class CounterModTest {
    private static final Path CONFIG = Path.of("config/counter.json");

    @Test
    void countsDownUntilTheServerStops() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "{\"restartMessage\": \"Left %d\"}");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // Removes command listeners left from earlier tests so that only those added by loadMods
        // reach the new servers' dispatchers.
        CommandRegistrationCallback.EVENT.clear();
        MinecraftServer.loadMods();
        new MinecraftServer().stop();
        MinecraftServer server = new MinecraftServer("Alex");
        server.execute("counter 0");
        server.execute("counter 3");
        Thread.sleep(1500);
        server.stop();
        Thread.sleep(1000);
        String sound = "Sound field_14701 (field_15245) at class_2338[x=0, y=64, z=0]";
        assertEquals(List.of("Integer below 1: 0",
                "[Server] Left 3", sound, "[Server] Left 2", sound), out.toString().lines().toList());
    }

    @Test
    void missingOrMalformedConfigFallsBackToDefault() throws Exception {
        for (String content : new String[] {null, "{not json"}) {
            Files.deleteIfExists(CONFIG);
            if (content != null) {
                Files.writeString(CONFIG, content);
            }
            new CounterMod().onInitialize();
            assertTrue(Files.readString(CONFIG).contains("Restarting in: %d segundos"));
        }
    }
}
