// Stand-in for Forge's TickEvent
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public final Phase phase;
    public final LogicalSide side;

    public TickEvent(Phase phase, LogicalSide side) {
        this.phase = phase;
        this.side = side;
    }

    public enum Phase {
        START, END
    }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        /**
         * Side is passed in; Forge derives it from the player's class.
         */
        public PlayerTickEvent(Phase phase, LogicalSide side, Player player) {
            super(phase, side);
            this.player = player;
        }
    }
}
