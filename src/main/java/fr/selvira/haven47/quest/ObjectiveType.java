package fr.selvira.haven47.quest;

/**
 * Types d'objectifs gérés par le système de quêtes Haven47.
 *
 * KILL     → tuer une entité spécifique (target = entityId, ex: "minecraft:zombie")
 * GATHER   → ramasser un item (target = itemId, ex: "minecraft:diamond")
 * LOCATION → être à proximité d'un point géographique (target = "x,z" ou "x,y,z")
 * TALK     → parler à un NPC spécifique (target = identifiant du NPC)
 * MANUAL   → aucune détection automatique
 */
public enum ObjectiveType {
    KILL,
    GATHER,
    LOCATION,
    TALK,
    MANUAL
}
