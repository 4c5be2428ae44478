// Stand-in for Forge's Capability: the key for one kind of data an object can hand out
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    public boolean isRegistered() {
        return registered;
    }
}
