/*
 * Holds the restart message template, which Gson fills from the JSON file and CounterMod formats.
 */
package net.syvenor.countermod;

public class CounterConfig {
    private String restartMessage;

    public String getRestartMessage() {
        return restartMessage;
    }

    public void setRestartMessage(String restartMessage) {
        this.restartMessage = restartMessage;
    }
}
