/*
 * An empty class with no members and no IMessage interface, so nothing here can be registered or
 * sent.
 */
package fr.selvira.haven47.network;

public class PacketCasierAddWanted {
}
