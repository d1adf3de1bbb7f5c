/*
 * Holds Call Break state in one lazily created instance, plus a static boot value, so the lobby
 * and the game screen read the same table, bots and magic timer. getRandomBots builds a fresh bot
 * list from the shuffled name array and changes no stored state.
 */
package com.welritia.andarbahar.callbreak.utils;

import android.content.Context;

import com.welritia.andarbahar.R;
import com.welritia.andarbahar.callbreak.model.Bot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Call Break state shared by the lobby and the game screen: the table's boot, the bots and the
 * magic timer.
 */
public class CallBreakState {
    private static CallBreakState instance;
    public static int bootValue;
    public List<Bot> botData;
    public int magicCollectCount;
    public long magicTime;
    public long[] magic_time1 = {60000L, 120000L, 300000L};

    public static CallBreakState getInstance() {
        if (instance == null) {
            instance = new CallBreakState();
        }
        return instance;
    }

    /**
     * n different bots, names drawn at random from cb_bot_names, avatars avatar1..avatar3 in turn.
     */
    public static List<Bot> getRandomBots(Context context, int n) {
        // Copied into an ArrayList so it can be shuffled in place. n must not exceed the number of
        // names or get throws, and within one call names never repeat.
        List<String> names = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.cb_bot_names)));
        Collections.shuffle(names);
        int[] avatars = {R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3};
        List<Bot> bots = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Avatars cycle by index, so with n = 4 the bots get avatar1, avatar2, avatar3 and
            // then avatar1 again.
            bots.add(new Bot(names.get(i), avatars[i % avatars.length]));
        }
        return bots;
    }

    public void setMagicTimer(long time) {
        magicTime = time;
    }
}
