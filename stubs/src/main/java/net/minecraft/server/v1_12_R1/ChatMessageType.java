// Stand-in for the Minecraft 1.12 server classes that the plugin reaches by reflection.
package net.minecraft.server.v1_12_R1;

public enum ChatMessageType { CHAT, SYSTEM, GAME_INFO }
