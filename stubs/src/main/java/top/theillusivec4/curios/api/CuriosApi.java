// Stand-in for Curios' CuriosApi: each entity has one handler of equipped curios
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public class CuriosApi {
    private static final int SLOTS = 4;
    private static final Map<LivingEntity, ItemStackHandler> EQUIPPED = new WeakHashMap<>();

    public static ICuriosHelper getCuriosHelper() {
        // Any living entity gets four generic slots on first request. In Curios, the slots come
        // from registered slot types.
        return entity -> LazyOptional.of(() -> EQUIPPED.computeIfAbsent(entity, key -> new ItemStackHandler(SLOTS)));
    }
}
