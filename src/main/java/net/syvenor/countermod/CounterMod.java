/*
 * Registers a /counter command that broadcasts a formatted countdown message and plays a sound to
 * every online player once per second. The message template comes from a JSON file that is read at
 * initialization and written with a default when it is missing or unreadable. A single-thread
 * scheduler, created when the server starts and shut down when it stops, times each step. Each
 * step hands its work to execute on the object from method_9211 and then schedules the next step,
 * so a countdown is a chain of one-shot tasks that share one start time.
 */
package net.syvenor.countermod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CounterMod implements ModInitializer {
    public static final String MOD_ID = "countermod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Null until SERVER_STARTING fires; the command handler and the countdown steps rely on it
     * existing.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Loaded once in onInitialize and read by every countdown step to format its message.
     */
    private CounterConfig config;
    private static final File CONFIG_FILE = new File("config/counter.json");

    @Override
    public void onInitialize() {
        LOGGER.info("CounterMod Loaded!");

        loadConfig();

        // Register the /counter <seconds> command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(class_2170.method_9247("counter")
                        .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1))
                                .executes(context -> {
                                    int seconds = IntegerArgumentType.getInteger(context, "seconds");
                                    class_2168 source = context.getSource();
                                    class_3218 world = source.method_9211().method_30002();
                                    // One task per second, counting down from seconds to 0
                                    scheduleCountdownStep(source, world, seconds, 0, System.nanoTime());
                                    return 1;
                                })))
        );

        ServerLifecycleEvents.SERVER_STARTING.register(server -> scheduler = Executors.newScheduledThreadPool(1));

        // Handle server shutdown using Fabric's lifecycle event
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // Stop any pending countdown tasks
            scheduler.shutdownNow();
            try {
                // Waits up to five seconds for a step already running on the scheduler thread to
                // finish.
                if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                    LOGGER.warn("Scheduler did not terminate in the specified time.");
                    scheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                LOGGER.error("Scheduler termination interrupted", e);
                scheduler.shutdownNow();
                Thread.currentThread().interrupt();
            }
        });
    }

    private void scheduleCountdownStep(class_2168 source, class_3218 world, int seconds, int countdownSecond, long startNanos) {
        // Counts down as countdownSecond rises; with seconds 3, steps 0 to 3 show 3, 2, 1 and 0.
        final int remaining = seconds - countdownSecond;
        // The delay is measured from the shared start time rather than from the previous step, so
        // lateness does not build up. Step 2 of a countdown started at T fires at T plus 2 s, and
        // a negative delay runs at once.
        long delay = startNanos + TimeUnit.SECONDS.toNanos(countdownSecond) - System.nanoTime();
        // The scheduler thread only passes the step on to execute, so the message and sound work
        // runs there.
        scheduler.schedule(() -> source.method_9211().execute(() -> {
            // The template needs a %d; with the default template and remaining 3 this gives
            // "Restarting in: 3 segundos".
            String message = String.format(config.getRestartMessage(), remaining);
            source.method_9211().method_3760().method_43514(class_2561.method_43470(message), false);
            List<class_3222> players = source.method_9211().method_3760().method_14571();
            for (class_3222 player : players) {
                class_2338 pos = player.method_24515();
                // The sound plays only when field_9236 of the world captured at command time is
                // false.
                if (!world.field_9236) {
                    player.method_51469().method_8396(null, pos, class_3417.field_14701, class_3419.field_15245, 1.0F, 1.0F);
                }
            }
            // The next step is scheduled only after this one runs, so each countdown has at most
            // one pending task and shutdownNow ends the chain.
            if (countdownSecond < seconds) {
                scheduleCountdownStep(source, world, seconds, countdownSecond + 1, startNanos);
            }
        }), delay, TimeUnit.NANOSECONDS);
    }

    private void loadConfig() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson ignores the note field written by saveConfig, because CounterConfig has no
                // such field.
                config = gson.fromJson(reader, CounterConfig.class);
                // An empty file, or one without restartMessage, falls back to the default.
                if (config == null || config.getRestartMessage() == null) {
                    config = getDefaultConfig();
                }
            } catch (IOException | JsonSyntaxException e) {
                LOGGER.error("Failed to load config file, using default message.", e);
                config = getDefaultConfig();
                // Overwrites the unreadable file with the default.
                saveConfig();
            }
        } else {
            config = getDefaultConfig();
            saveConfig();
        }
    }

    private CounterConfig getDefaultConfig() {
        CounterConfig defaultConfig = new CounterConfig();
        defaultConfig.setRestartMessage("Restarting in: %d segundos");
        return defaultConfig;
    }

    private void saveConfig() {
        File configDir = CONFIG_FILE.getParentFile();
        // Creates the config directory first so that FileWriter can open the file inside it.
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            // Written by hand so a note field can explain restartMessage
            writer.write("{\n");
            writer.write("  \"note\": \"%d is required for the seconds to appear in the restart message.\",\n");
            writer.write("  \"restartMessage\": \"" + config.getRestartMessage() + "\"\n");
            writer.write("}");
        } catch (IOException e) {
            LOGGER.error("Failed to save config file.", e);
        }
    }
}
