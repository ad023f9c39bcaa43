package com.example.android.babytv;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The start: runs the app under Robolectric with the stand-in API server and reads commands from
 * standard input until it ends: click ID [N], long ID [N], type ID TEXT, menu ID, scroll ID, back,
 * and save ID TITLE, which stores a saved video and its file as input (the app makes none). At the
 * start and after each command it prints the screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        JUnitCore.main(Launcher.class.getName());
    }

    @Test
    public void run() throws IOException {
        Device device = new Device();
        System.out.println();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null; line = device.top().isFinishing() ? null : in.readLine()) {
            String[] words = line.trim().split("\\s+", 3);
            int n = words.length > 2 && words[2].matches("\\d+") ? Integer.parseInt(words[2]) : 0;
            try {
                switch (words[0]) {
                    case "": break;
                    case "click": device.click(words[1], n); break;
                    case "long": device.longClick(words[1], n); break;
                    case "type": device.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "menu": device.menu(words[1]); break;
                    case "scroll": device.scroll(words[1]); break;
                    case "back": device.back(); break;
                    case "save": device.save(words[1], words.length > 2 ? words[2] : words[1]); break;
                    default: System.out.println("unknown command: " + line);
                }
            } catch (Exception | AssertionError e) {
                System.out.println("error: " + e);
            }
            System.out.print(device.screen());
            device.saveScreen("target/screen.png");
            System.out.flush();
        }
    }
}
