/*
 * Client entry point; onInitializeClient is empty, so no client-side setup occurs.
 */
package net.syvenor.countermod;

import net.fabricmc.api.ClientModInitializer;

public class CounterModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
