package com.belvetix.ddyx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part: launches MainActivity, calls Mentor.Init with a handler that prints each
 * event, then makes one Mentor or DeviceInfo call per stdin line ("Name|arg|arg") and prints what
 * it returns. Started by {@link GameHost}; surefire skips it (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
public class Game {
    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Mentor.Init(activity, (code, info) -> System.out.println("event " + code + " " + info));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                call(line.trim().split("\\|", -1));
                settle();
            }
        }
    }

    private static void call(String[] words) throws Exception {
        Object target = null;
        Method method = find(Mentor.class, words);
        if (method == null) {
            target = DeviceInfo.instance;
            method = find(DeviceInfo.class, words);
        }
        if (method == null) {
            System.out.println("no call " + words[0] + " with " + (words.length - 1) + " arguments");
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        try {
            for (int i = 0; i < args.length; i++) {
                args[i] = types[i] == int.class ? Integer.valueOf(words[i + 1]) : words[i + 1];
            }
            Object result = method.invoke(target, args);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
        } catch (IllegalArgumentException e) {
            System.out.println("error " + e);
        } catch (InvocationTargetException e) {
            System.out.println("error " + e.getCause());
        }
    }

    /** Mentor's static calls, DeviceInfo's instance calls, by name and argument count. */
    private static Method find(Class<?> type, String[] words) {
        for (Method method : type.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) == (type == Mentor.class)
                    && method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                return method;
            }
        }
        return null;
    }

    /** Lets posted work and broadcasts arrive, and background work answer. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
