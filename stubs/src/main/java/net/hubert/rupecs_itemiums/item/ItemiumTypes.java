// Stand-in for rupecs_itemiums' ItemiumTypes: the emblem types an itemium can work with
package net.hubert.rupecs_itemiums.item;

public enum ItemiumTypes {
    AERIAL, TERRAN, AQUATIC, INFERNAL, VITAL
}
