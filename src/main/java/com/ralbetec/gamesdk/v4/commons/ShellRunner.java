/*
 * Runs a fixed command that looks for the su binary on the device and returns what it printed, or
 * null when it found nothing or could not run.
 */
package com.ralbetec.gamesdk.v4.commons;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ShellRunner {

    /**
     * Each constant holds the program and its arguments, run as they are with no shell.
     */
    public enum Check {
        check_su_binaryxbin("/system/xbin/which", "su"),
        check_su_binary("/system/bin/which", "su"),
        check_su_binary_simple("which", "su");

        private final String[] command;

        Check(String... command) {
            this.command = command;
        }
    }

    /**
     * Runs the check's command. Returns the lines it printed, or null when it printed nothing or
     * could not run.
     */
    public List<String> run(Check check) {
        List<String> lines = new ArrayList<String>();
        try {
            // A program that cannot be started throws IOException, which gives null below.
            Process process = Runtime.getRuntime().exec(check.command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Only standard output is read, until it ends; the exit code is not checked, so a
            // lookup that prints nothing counts the same as one that fails.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
        } catch (IOException e) {
            return null;
        }
        // An empty result becomes null, so callers only need to test for null.
        return lines.isEmpty() ? null : lines;
    }
}
