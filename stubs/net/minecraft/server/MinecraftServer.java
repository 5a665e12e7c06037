// Stand-in for a Minecraft dedicated server running Fabric Loader.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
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

    public MinecraftServer(List<class_3222> players) throws Exception {
        playerManager = new class_3324(players);
        try (InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"))) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
        CommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, null, null));
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void execute(String command) {
        try {
            dispatcher.execute(command, new class_2168(this));
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        }
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.forEach(listener -> listener.accept(this));
    }

    public static void main(String[] args) throws Exception {
        List<class_3222> players = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            players.add(new class_3222(args[i], new class_2338(i, 64, 0)));
        }
        MinecraftServer server = new MinecraftServer(players);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            server.execute(line);
        }
        server.stop();
    }
}
