/*
 * Data generation entry point whose onInitializeDataGenerator body is empty, so it registers no
 * providers and generates nothing.
 */
package net.syvenor.countermod;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class CounterModDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
    }
}
