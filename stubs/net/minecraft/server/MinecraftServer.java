// Stand-in for a Minecraft dedicated server running Fabric Loader.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218();
    private final class_3324 playerManager;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public MinecraftServer(String... playerNames) {
        playerManager = new class_3324(IntStream.range(0, playerNames.length)
                .mapToObj(i -> new class_3222(playerNames[i], new class_2338(i, 64, 0), overworld)).toList());
        CommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, null, null));
        // Unlike a real server, this one starts inside its constructor and has no tick loop.
        ServerLifecycleEvents.SERVER_STARTING.forEach(listener -> listener.accept(this));
    }

    public static void loadMods() throws Exception {
        try (InputStreamReader reader = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"))) {
            for (var entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void execute(Runnable task) {
        thread.execute(task);
    }

    public void execute(String command) {
        execute(() -> {
            try {
                dispatcher.execute(command, new class_2168(this));
            } catch (IllegalArgumentException e) {
                // Errors go to stdout, not back to the command source as in Minecraft.
                System.out.println(e.getMessage());
            }
        });
    }

    public void stop() throws Exception {
        // Unlike a real stop, this only runs the SERVER_STOPPED listeners on the task thread and
        // waits for them. The thread and any tasks queued after them keep running.
        thread.submit(() -> ServerLifecycleEvents.SERVER_STOPPED.forEach(listener -> listener.accept(this))).get();
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer(args);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            server.execute(line);
        }
        server.stop();
        server.thread.shutdown();
    }
}
