// Stand-in for Forge's SimpleChannel: a message is encoded with its index, decoded and handled on the side it is sent to
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        // Forge allows any unused index; here indexes must be 0, 1, 2 and so on, in registration
        // order.
        if (index != messages.size()) throw new IllegalArgumentException("Message index " + index + " on " + name + " is out of order");
        messages.add(new Message<>(type, encoder, decoder, handler, direction));
    }

    public List<Class<?>> messageTypes() {
        return messages.stream().<Class<?>>map(Message::type).toList();
    }

    /** The stand-in's one client is the player every target names. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** The client's message reaches its integrated server, sent by the server's player. */
    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, standin.Host.serverPlayer);
    }

    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        int index = messageTypes().indexOf(message.getClass());
        if (index < 0) throw new IllegalArgumentException("Message " + message.getClass() + " is not registered on " + name);
        buf.writeByte(index);
        encode(messages.get(index), message, buf);
        Message<?> type = messages.get(buf.readByte());
        // As Forge does, a message registered for one direction is dropped when it arrives from the other
        if (type.direction.isPresent() && type.direction.get() != direction) return;
        // The handler runs inside the send call; in Forge it runs later, on the receiving side's
        // network thread.
        handle(type, buf, new NetworkEvent.Context(direction, sender));
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> type, Object message, FriendlyByteBuf buf) {
        type.encoder.accept((M) message, buf);
    }

    private static <M> void handle(Message<M> type, FriendlyByteBuf buf, NetworkEvent.Context context) {
        type.handler.accept(type.decoder.apply(buf), () -> context);
    }
}
