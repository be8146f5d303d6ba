// Stand-in for Minecraft's connection to the server; nothing is sent here.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
