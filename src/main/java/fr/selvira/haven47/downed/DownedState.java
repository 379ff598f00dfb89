/*
 * Mutable per-player downed record: countdown ticks, down position and view, a body entity id (-1
 * when unset), and cause.
 */
package fr.selvira.haven47.downed;

public class DownedState {
    public boolean downed = false;
    public int ticksLeft = 0;
    public int maxTicks = 0;

    public double downX, downY, downZ;
    public float downYaw, downPitch;

    public int bodyEntityId = -1;

    public String downCause = "";
    public boolean forceDeath = false;
}
