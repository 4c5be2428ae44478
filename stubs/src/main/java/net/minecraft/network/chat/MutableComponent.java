// Stand-in for Minecraft's MutableComponent: its text and the formatting applied to it
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String contents;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String contents) {
        this.contents = contents;
    }

    /**
     * Keeps each format in order; the game merges them into a Style.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public List<ChatFormatting> getStyle() {
        return style;
    }

    @Override
    public String getString() {
        return contents;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(contents);
        copy.style.addAll(style);
        return copy;
    }
}
