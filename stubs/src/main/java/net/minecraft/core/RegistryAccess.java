// Stand-in for Minecraft's RegistryAccess
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess f_243945_ = new RegistryAccess() {};
}
