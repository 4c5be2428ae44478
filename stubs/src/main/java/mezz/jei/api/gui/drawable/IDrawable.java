// Stand-in for JEI's IDrawable: something JEI draws
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
