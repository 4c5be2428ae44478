// Stand-in for JEI's IFocusGroup: what the player looked a recipe up by
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
