package fr.selvira.haven47.utils;

/**
 * Représente une entrée dans le casier judiciaire d’un joueur.
 */
public class CasierEntry {

    private final String motif;
    private final String date;
    private final int rccRni; // Référence du RCC lié

    public CasierEntry(String motif, String date, int rccRni) {
        this.motif = motif;
        this.date = date;
        this.rccRni = rccRni;
    }

    public String getMotif() {
        return motif;
    }

    public String getDate() {
        return date;
    }

    public int getRccRni() {
        return rccRni;
    }
}
