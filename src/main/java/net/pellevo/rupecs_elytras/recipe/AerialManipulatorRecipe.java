/*
 * Defines a recipe with up to five input slots, where each input is matched by ingredient, minimum
 * count and optional NBT conditions, plus an optional special ingredient in a sixth slot with its
 * own minimum count. Matching collects the non-empty input stacks and hands them to
 * claimIngredients. That method pairs each stack with a distinct ingredient by backtracking, so
 * slot order does not matter. The nested Serializer builds recipes from JSON and moves them across
 * the network, and its read and write methods must keep the same field order. The Type singleton
 * identifies the recipe kind.
 */
package net.pellevo.rupecs_elytras.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class AerialManipulatorRecipe implements Recipe<SimpleContainer> {
    /**
     * Slots 0 to 4 hold the ordinary inputs, and the slot numbered INPUT_SLOTS (5) holds the
     * special ingredient.
     */
    private static final int INPUT_SLOTS = 5;
    private final List<IngredientWithNbt> ingredientsWithNbt;
    /**
     * Null when the recipe has no special ingredient. Matching then ignores slot 5, and
     * specialCount is 0 when read from JSON or the network.
     */
    @Nullable
    private final Ingredient specialIngredient;
    private final int specialCount;
    private final ItemStack output;
    private final ResourceLocation id;

    public AerialManipulatorRecipe(List<IngredientWithNbt> ingredientsWithNbt,
                                   @Nullable Ingredient specialIngredient,
                                   int specialCount,
                                   ItemStack output,
                                   ResourceLocation id) {
        this.ingredientsWithNbt = ingredientsWithNbt;
        this.specialIngredient = specialIngredient;
        this.specialCount = specialCount;
        this.output = output;
        this.id = id;
    }

    /**
     * Builds a display stack from the first stack the special ingredient offers, resized to
     * specialCount. It returns the empty stack when there is no special ingredient or it offers no
     * stacks. For example, a special ingredient with count 3 yields that first item with a count
     * of 3.
     */
    public ItemStack getSpecialIngredient() {
        if (this.specialIngredient == null) return ItemStack.f_41583_;
        ItemStack[] options = this.specialIngredient.m_43908_();
        if (options.length == 0) return ItemStack.f_41583_;
        ItemStack copy = options[0].m_41777_();
        copy.m_41764_(this.specialCount);
        return copy;
    }

    @Nullable
    public Ingredient getSpecialIngredientMatcher() {
        return this.specialIngredient;
    }

    public int getSpecialCount() {
        return this.specialCount;
    }

    public List<IngredientWithNbt> getIngredientsWithNbt() {
        return this.ingredientsWithNbt;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        for (IngredientWithNbt iwn : ingredientsWithNbt) {
            list.add(iwn.getIngredient());
        }
        return list;
    }

    @Override
    public boolean m_5818_(SimpleContainer container, Level level) {
        if (level.f_46443_) {
            return false;
        }
        if (this.specialIngredient != null) {
            ItemStack special = container.m_8020_(INPUT_SLOTS);
            // The special slot must match and hold at least specialCount items, so a larger stack
            // still passes.
            if (!this.specialIngredient.test(special) || special.m_41613_() < this.specialCount) {
                return false;
            }
        }

        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < INPUT_SLOTS; i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                stacks.add(stack);
            }
        }
        // Each ingredient needs its own stack, so the number of filled input slots must equal the
        // ingredient count exactly. For example, two ingredients with three filled slots fail here
        // before any matching.
        if (stacks.size() != ingredientsWithNbt.size()) return false;

        return claimIngredients(stacks, ingredientsWithNbt) != null;
    }

    /**
     * The ingredient that each stack claims, in the order of the stacks, or null when they cannot
     * each claim a distinct one. A stack tries the unclaimed ingredients it satisfies in list order
     * and gives a claim up again when the later stacks are left without one, so the slot order of
     * overlapping ingredients (a tag and an item in it) does not matter.
     */
    @Nullable
    public List<IngredientWithNbt> claimIngredients(List<ItemStack> stacks, List<IngredientWithNbt> remaining) {
        // Base case: once every stack has been paired, success requires that no ingredient is left
        // over.
        if (stacks.isEmpty()) return remaining.isEmpty() ? new ArrayList<>() : null;
        ItemStack stack = stacks.get(0);
        // Example: ingredients [a tag T, an item A inside T] and stacks [A, B], where B is only in
        // T. A first claims T, then B finds no match in [A] and gets null. A then moves on to
        // claim A, B claims T, and the result is [A, T].
        for (int i = 0; i < remaining.size(); i++) {
            IngredientWithNbt iwn = remaining.get(i);
            if (iwn.getIngredient().test(stack)
                    && stack.m_41613_() >= iwn.getCount()
                    && matchesNbtConditions(stack, iwn.getNbtConditions())) {
                // The copy leaves the remaining list unchanged, so after a failed branch the loop
                // can keep trying later ingredients against it.
                List<IngredientWithNbt> rest = new ArrayList<>(remaining);
                rest.remove(i);
                List<IngredientWithNbt> claimed = claimIngredients(stacks.subList(1, stacks.size()), rest);
                if (claimed != null) {
                    // Prepending keeps the result in the same order as the stacks.
                    claimed.add(0, iwn);
                    return claimed;
                }
            }
        }
        return null;
    }

    /**
     * Every condition must hold against the stack's tag, and a null or empty list accepts any
     * stack. The tag from m_41783_ is passed on as it is, so each condition decides how to handle
     * a stack without one.
     */
    private boolean matchesNbtConditions(ItemStack stack, @Nullable List<NbtCondition> conditions) {
        if (conditions == null || conditions.isEmpty()) {
            return true;
        }
        CompoundTag tag = stack.m_41783_();
        for (NbtCondition cond : conditions) {
            if (!cond.matches(tag)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(SimpleContainer container, RegistryAccess registryAccess) {
        return this.output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return this.output.m_41777_();
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return Serializer.INSTANCE;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return Type.INSTANCE;
    }

    public static class Type implements RecipeType<AerialManipulatorRecipe> {
        public static final Type INSTANCE = new Type();
        public static final String ID = "aerial_manipulation";
    }

    public static class Serializer implements RecipeSerializer<AerialManipulatorRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        public static final ResourceLocation ID = new ResourceLocation("rupecs_elytras", "aerial_manipulation");

        @Override
        public AerialManipulatorRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            ItemStack output = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "output"));
            Ingredient special = null;
            int specialCount = 0;
            if (json.has("specialIngredient")) {
                JsonObject specialJson = GsonHelper.m_13930_(json, "specialIngredient");
                special = Ingredient.m_43917_(specialJson);
                specialCount = GsonHelper.m_13824_(specialJson, "count", 1);
            }

            JsonArray ingredientsArray = GsonHelper.m_13933_(json, "ingredients");
            List<IngredientWithNbt> ingredients = new ArrayList<>();
            for (JsonElement element : ingredientsArray) {
                JsonObject obj = GsonHelper.m_13918_(element, "ingredient");
                int count = GsonHelper.m_13824_(obj, "count", 1);
                // Checked before parsing, so an entry lacking both item and tag fails with this
                // message.
                if (!obj.has("item") && !obj.has("tag")) {
                    throw new JsonSyntaxException("Ingredient must have either 'item' or 'tag' field");
                }
                Ingredient ingredient = Ingredient.m_43917_(obj);

                List<NbtCondition> nbtConditions = null;
                if (obj.has("nbt_conditions")) {
                    nbtConditions = new ArrayList<>();
                    JsonArray condArray = GsonHelper.m_13933_(obj, "nbt_conditions");
                    for (JsonElement condElem : condArray) {
                        JsonObject condObj = GsonHelper.m_13918_(condElem, "nbt condition");
                        String type = GsonHelper.m_13906_(condObj, "type");
                        String key = GsonHelper.m_13906_(condObj, "key");
                        // Each type reads its own fields. int_equal reads value plus an exact flag
                        // defaulting to false, int_lower and int_higher read value, and tag_exists
                        // reads a required exists boolean. Any other type aborts loading the
                        // recipe.
                        switch (type) {
                            case "int_equal":
                                int value = GsonHelper.m_13927_(condObj, "value");
                                boolean exact = GsonHelper.m_13855_(condObj, "exact", false);
                                nbtConditions.add(new NbtCondition(key, value, exact, ConditionType.INT_EQUAL));
                                break;
                            case "int_lower":
                                value = GsonHelper.m_13927_(condObj, "value");
                                nbtConditions.add(new NbtCondition(key, value, ConditionType.INT_LOWER));
                                break;
                            case "int_higher":
                                value = GsonHelper.m_13927_(condObj, "value");
                                nbtConditions.add(new NbtCondition(key, value, ConditionType.INT_HIGHER));
                                break;
                            case "tag_exists":
                                boolean exists = GsonHelper.m_13912_(condObj, "exists");
                                nbtConditions.add(new NbtCondition(key, exists, ConditionType.TAG_EXISTS));
                                break;
                            default:
                                throw new JsonSyntaxException("Unknown nbt condition type: " + type);
                        }
                    }
                }
                ingredients.add(new IngredientWithNbt(ingredient, count, nbtConditions));
            }

            return new AerialManipulatorRecipe(ingredients, special, specialCount, output, recipeId);
        }

        @Override
        @Nullable
        public AerialManipulatorRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buf) {
            int size = buf.readInt();
            List<IngredientWithNbt> ingredients = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Ingredient ingredient = Ingredient.m_43940_(buf);
                int count = buf.readInt();
                int condCount = buf.readInt();
                List<NbtCondition> conditions = new ArrayList<>();
                for (int j = 0; j < condCount; j++) {
                    ConditionType type = buf.m_130066_(ConditionType.class);
                    String key = buf.m_130277_();
                    switch (type) {
                        case INT_EQUAL:
                            int value = buf.readInt();
                            boolean exact = buf.readBoolean();
                            conditions.add(new NbtCondition(key, value, exact, type));
                            break;
                        case INT_LOWER:
                        case INT_HIGHER:
                            value = buf.readInt();
                            conditions.add(new NbtCondition(key, value, type));
                            break;
                        case TAG_EXISTS:
                            boolean exists = buf.readBoolean();
                            conditions.add(new NbtCondition(key, exists, type));
                            break;
                    }
                }
                // An empty condition list becomes null, the same as a JSON ingredient with no
                // nbt_conditions. matchesNbtConditions treats null and empty alike.
                ingredients.add(new IngredientWithNbt(ingredient, count, conditions.isEmpty() ? null : conditions));
            }

            Ingredient special = null;
            int specialCount = 0;
            if (buf.readBoolean()) {
                special = Ingredient.m_43940_(buf);
                specialCount = buf.readInt();
            }
            ItemStack output = buf.m_130267_();

            return new AerialManipulatorRecipe(ingredients, special, specialCount, output, recipeId);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, AerialManipulatorRecipe recipe) {
            buf.writeInt(recipe.ingredientsWithNbt.size());
            for (IngredientWithNbt iwn : recipe.ingredientsWithNbt) {
                iwn.getIngredient().m_43923_(buf);
                buf.writeInt(iwn.getCount());
                List<NbtCondition> conditions = iwn.getNbtConditions();
                // A null condition list is written as a count of 0, which the reader turns back
                // into null.
                buf.writeInt(conditions == null ? 0 : conditions.size());
                if (conditions != null) {
                    for (NbtCondition cond : conditions) {
                        buf.m_130068_(cond.getType());
                        buf.m_130070_(cond.getKey());
                        switch (cond.getType()) {
                            case INT_EQUAL:
                                buf.writeInt(cond.getIntValue());
                                buf.writeBoolean(cond.isExact());
                                break;
                            case INT_LOWER:
                            case INT_HIGHER:
                                buf.writeInt(cond.getIntValue());
                                break;
                            case TAG_EXISTS:
                                buf.writeBoolean(cond.isExists());
                                break;
                        }
                    }
                }
            }
            // The flag tells the reader whether special-ingredient data follows.
            buf.writeBoolean(recipe.specialIngredient != null);
            if (recipe.specialIngredient != null) {
                recipe.specialIngredient.m_43923_(buf);
                buf.writeInt(recipe.specialCount);
            }
            buf.m_130055_(recipe.output);
        }
    }
}
