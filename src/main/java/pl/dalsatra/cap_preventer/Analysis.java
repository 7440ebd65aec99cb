package pl.dalsatra.cap_preventer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.bukkit.Bukkit;

import static pl.dalsatra.cap_preventer.CapPreventer.INSTANCE;

/**
 * The sign checks of BeginAnalysis. Each queues its prompts one tick apart after delay, returns the
 * delay of its last, and expects the answer not to equal the raw key: a resolved text differs.
 */
public enum Analysis {;
    // A key of each mod id that MyPacketListener records from minecraft:register.
    private static final Map<String, String> MOD_KEYS = Map.of(
            "jade", "key.jade.config",
            ":fancymenu", "fancymenu.actions.close_screen"
    );

    // A client that announced a mod has its texts.
    static int verifyKnownKeys(ArrayList<Function<String, Boolean>> expectations, UUID uuid, BlockPos pos,
                               ServerGamePacketListenerImpl connection, int delay) {
        for (String mod : MyPacketListener.registers.get(uuid)) {
            if (MOD_KEYS.containsKey(mod)) {
                // Each known mod adds one prompt one tick after the last, e.g. delay 5 with jade
                // queues it at tick 6 and returns 6.
                delay = prompt(expectations, pos, connection, delay, "translate", MOD_KEYS.get(mod));
            }
        }

        // Mods without a key in MOD_KEYS add no prompt, so delay comes back unchanged.
        return delay;
    }

    // A keybind shows the name of the key bound to it, never its id.
    static int checkFlawedKeybindHandling(ArrayList<Function<String, Boolean>> expectations, BlockPos pos,
                                          ServerGamePacketListenerImpl connection, int delay) {
        for (String id : List.of("key.jump", "key.inventory", "key.sneak")) {
            delay = prompt(expectations, pos, connection, delay, "keybind", id);
        }

        return delay;
    }

    // Keys that every 1.21 client translates.
    static int checkVanillaTranslations(ArrayList<Function<String, Boolean>> expectations, BlockPos pos,
                                        ServerGamePacketListenerImpl connection, int delay) {
        for (String key : List.of("block.minecraft.stone", "item.minecraft.diamond", "gui.done")) {
            delay = prompt(expectations, pos, connection, delay, "translate", key);
        }

        return delay;
    }

    /**
     * Pre-increments delay, so the first prompt runs one tick after the delay passed in, and
     * returns the tick it used; chained calls space prompts one tick apart.
     */
    private static int prompt(ArrayList<Function<String, Boolean>> expectations, BlockPos pos,
                              ServerGamePacketListenerImpl connection, int delay, String type, String key) {
        // The expectation is added in the task that opens its sign, so expectations line up with
        // signs in send order.
        Bukkit.getScheduler().scheduleSyncDelayedTask(INSTANCE, () -> {
                    expectations.add(val -> !val.equals(key));
                    AnalysisBase.openSign(pos, connection, msg -> msg.putString(type, key));
                },
                ++delay);

        return delay;
    }
}
