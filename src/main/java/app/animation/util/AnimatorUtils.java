/*
 * Copies an animator array into a new array one slot longer, with the given animator in the last
 * slot; a null source array throws NullPointerException.
 */
package app.animation.util;

import android.animation.Animator;

public class AnimatorUtils {

    private AnimatorUtils() {
    }

    public static Animator[] append(Animator[] source, Animator animator) {
        Animator[] items = new Animator[source.length + 1];

        int counter = 0;
        for (Animator i : source) {
            items[counter++] = i;
        }

        items[items.length - 1] = animator;

        return items;
    }
}
