/*
 * Shared static alert level, zero until some caller assigns it.
 */
package fr.selvira.haven47.client;

public class AlertClientCache {
    public static int alertLevel = 0;
}
