// Stand-in for JEI's IIngredientType: the kind of ingredient a drawable shows
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
