// Stand-in for the server's exception: thrown when a packet is sent to a player whose connection is gone.
package net.minecraft.server.v1_11_R1;

public class CancelledPacketHandleException extends RuntimeException {
}
