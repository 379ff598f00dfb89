/*
 * Runs the identity, role and admin commands as typed by players at op levels 0, 2 and 4 and by
 * the console. Each test checks the chat lines returned by Game.run and the state stored in
 * PlayerRNIProperties, PlayerJobNBT, PlayerAccessNBT and EconomyManager. Each test places its own
 * players through join at separate coordinates. Dev's access flags are read on the client player,
 * after a tick has let the sync arrive. Every test ends by closing any open screen.
 */
package fr.selvira.haven47.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.selvira.haven47.Game;
import fr.selvira.haven47.HostRunner;
import fr.selvira.haven47.client.gui.GuiIllegalVendor3;
import fr.selvira.haven47.client.gui.GuiMedic;
import fr.selvira.haven47.client.gui.VoteMessageManager;
import fr.selvira.haven47.economy.EconomyManager;
import fr.selvira.haven47.utils.PlayerAccessNBT;
import fr.selvira.haven47.utils.PlayerJobNBT;
import fr.selvira.haven47.utils.PlayerRNIProperties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** B2-B10: identity, role play and admin commands, typed by players (ops and non-ops) and the console. */
@RunWith(HostRunner.class)
public class RolePlayCommandsTest {

    @Before
    public void world() { Game.world(); }

    @After
    public void closeScreen() { Game.mc().func_147108_a(null); }

    /** A player of this test, online at x z of the region; op level 0, 2 or 4. */
    private static EntityPlayerMP join(String name, int op, int x, int z) {
        // Join, op level and teleport run as one batch, always at height 65.
        Game.run("join " + name, "op " + name + " " + op, "tp " + name + " " + x + " 65 " + z);
        return Game.player(name);
    }

    private static PlayerRNIProperties props(String name) { return PlayerRNIProperties.get(Game.player(name)); }

    /** B2: /apply shows the papers to players within 10 blocks; /rniview and /paview. */
    @Test
    public void applyShowsPapersNearby() {
        join("Alma", 0, 1000, 1000);
        join("Albin", 0, 1005, 1000);
        join("Alois", 0, 1050, 1050);
        // Alma's points are set so that /paview has a known value, 4, to report.
        props("Alma").setAllegiancePoints(4);
        int rni = props("Alma").getRNI();
        // Albin is 5 blocks from Alma and Alois about 71 (the square root of 50 squared plus 50
        // squared). Only Albin and Alma herself get the papers line, so Alois has to use the view
        // commands.
        String out = Game.run("Alma /apply", "Alois /rniview Alma", "Alois /paview Alma");
        String papers = "(" + rni + ") " + props("Alma").getRPName() + " vous montre ses papiers.";
        assertTrue(out, out.contains("[Albin] " + papers));
        assertTrue(out, out.contains("[Alma] " + papers));
        assertFalse(out, out.contains("[Alois] " + papers));
        assertTrue(out, out.contains("[Alois] RNI de Alma : " + rni));
        assertTrue(out, out.contains("[Alois] Points d'allégeance de Alma : 4"));
    }

    /** B3: /rp and /roll to everyone, /ticket to the ops, /report then list and close by an op. */
    @Test
    public void rpRollTicketAndReport() {
        join("Alric", 0, 1010, 1020);
        join("Alfred", 2, 1012, 1020);
        props("Alric").setRPName("Alric Vidal");
        // Alfred is op 2 and Alric is not, so the HelpOp line reaches Alfred only; Alric gets no
        // copy of his own ticket.
        String out = Game.run("Alric /rp Bonjour à tous", "Alric /roll", "Alric /ticket Aidez moi",
                "Alric /report Alfred spam du chat");
        assertTrue(out, out.contains("[Alfred] Alric Vidal: Bonjour à tous"));
        assertTrue(out, out.contains("[Alfred] [ROLL] Alric Vidal > "));
        assertTrue(out, out.contains("[Alfred] [HelpOp] Alric: Aidez moi"));
        assertFalse(out, out.contains("[Alric] [HelpOp]"));
        // The report id is read from Alric's reply because the server chooses it. The id is then
        // listed, closed, and closed a second time, which must answer Report introuvable.
        Matcher m = Pattern.compile("\\[Alric\\] Report créé avec l'ID: (\\d+)").matcher(out);
        assertTrue(out, m.find());
        String id = m.group(1);
        out = Game.run("Alfred /report list", "Alfred /report close " + id, "Alfred /report close " + id);
        assertTrue(out, out.contains("[Alfred] ID: " + id + " Joueur: Alfred Raison: spam du chat Par: Alric"));
        assertTrue(out, out.contains("[Alfred] Report ID " + id + " fermé."));
        assertTrue(out, out.contains("[Alfred] Report introuvable."));
    }

    /** B4: /pagive and /paremove by the console and by an op (node haven47.staffpanel). */
    @Test
    public void pagiveAndParemove() {
        join("Albane", 0, 1020, 1030);
        join("Alban", 4, 1022, 1030);
        props("Albane").setAllegiancePoints(10);
        // The console adds 5 to 10, giving 15, and the op then removes 3, giving 12.
        String out = Game.run("/pagive Albane 5", "Alban /paremove Albane 3");
        assertTrue(out, out.contains("[Server] Nouveaux points d'allégeance de Albane : 15"));
        assertTrue(out, out.contains("[Alban] Points d'allégeance mis à jour pour Albane : 12"));
        assertEquals(12, props("Albane").getAllegiancePoints());
    }

    /** B5: /rplist lists online players and saved ones from their player file. */
    @Test
    public void rplistShowsOnlineAndSavedPlayers() {
        join("Alvin", 0, 1030, 1040);
        join("Alwin", 4, 1032, 1040);
        props("Alvin").setRPName("Alvin Roux");
        props("Alvin").setAllegiancePoints(3);
        EconomyManager.setBalance(Game.player("Alvin"), 42.0);
        int rni = props("Alvin").getRNI();
        // Alvin leaves first, so his line must come from his saved file. His balance of 42.0 is
        // printed as 42.
        String out = Game.run("leave Alvin", "Alwin /rplist");
        assertTrue(out, out.contains("[Alwin] Alvin - RNI: " + rni + ", Nom RP: Alvin Roux, Points d'allégeance: 3, Argent: 42"));
        assertTrue(out, out.contains("[Alwin] Alwin - RNI: " + props("Alwin").getRNI()));
    }

    /** B6: /resetrni resets RNI, name, points, balance, tablets and role, drops recommendations, re-syncs access. */
    @Test
    public void resetRniResetsEverythingAndResyncsAccess() {
        join("Alexia", 0, 1040, 1050);
        join("Aldric", 4, 1042, 1050);
        PlayerRNIProperties dev = props("Dev");
        dev.setRPName("Aldo Moreau");
        dev.setAllegiancePoints(9);
        dev.setTabletRCC(true);
        dev.setRole("rcc");
        EconomyManager.setBalance(Game.player("Dev"), 50.0);
        // The RCC flag is also set on the client player, so the final assertion shows that the
        // reset synced it back to false.
        PlayerAccessNBT.setRCC(Game.mc().field_71439_g, true);
        int old = dev.getRNI();
        // Alexia recommends Dev's old RNI, so the reset must remove that recommendation and tell
        // her.
        props("Alexia").addRecommended(old);
        // The tick lets the access re-sync reach the client.
        String out = Game.run("Aldric /resetrni Dev", "tick 1");
        assertTrue(out, out.contains("[Aldric] Le joueur Dev a été complètement réinitialisé."));
        assertTrue(out, out.contains("[Alexia] Le joueur Dev a été réinitialisé. Sa recommandation a été retirée."));
        assertNotEquals(old, dev.getRNI());
        assertEquals("AucunNom", dev.getRPName());
        assertEquals(0, dev.getAllegiancePoints());
        assertEquals(0.0, EconomyManager.getBalance(Game.player("Dev")), 0);
        assertFalse(dev.hasTabletRCC());
        // After a reset the role is the empty string. By contrast, a player never given a role
        // reads citizen in adminCommandsRefuseWhoMayNotUseThem.
        assertEquals("", dev.getRole());
        assertFalse(props("Alexia").hasRecommended(old));
        assertFalse(PlayerAccessNBT.hasRCC(Game.mc().field_71439_g));
    }

    /** B7: /setrole then each role's command: inventory cleared, tablet access granted and synced. */
    @Test
    public void setRoleThenEachRoleCommand() {
        join("Alain", 0, 1050, 1060);
        join("Albert", 2, 1052, 1060);
        // Fifteen roles, each activated by a command of the same name.
        String[] roles = {"rcc", "rce", "rca", "rcw", "rco", "rcm", "rcsc", "prefect", "chancellor", "dictateur",
                "ec1", "ec2", "ec3", "medecin", "partisan"};
        for (String role : roles) {
            // Two billets go into slot 0 before each activation. The role command must leave that
            // slot empty, which is how the inventory clear is checked.
            Game.run("give Alain haven47:billet 2");
            // The role is sent in upper case, yet getRole must return it in lower case.
            String out = Game.run("Albert /setrole Alain " + role.toUpperCase(), "Alain /" + role);
            assertEquals(role, props("Alain").getRole());
            assertTrue(role + out, Game.player("Alain").field_71071_by.func_70301_a(0).func_190926_b());
        }
        // The last role set in the loop is partisan, so the partisan activation holds while the
        // RCC activation from the first round has ended.
        assertTrue(!props("Alain").hasActivatedRCC() && props("Alain").hasActivatedPartisan()); // a new role ends the RCC activation
        // Tablet access gained from earlier roles is kept, so both the RCC and EC tablets are
        // held.
        assertTrue(props("Alain").hasTabletRCC() && props("Alain").hasTabletEC());
        Game.run("give Alain haven47:billet 2");
        String civil = Game.run("Albert /setrole Alain citizen", "Alain /civil"); // /civil is the citizen role's
        assertTrue(civil, civil.contains("[Alain] Vous êtes maintenant Civil."));
        assertTrue(Game.player("Alain").field_71071_by.func_70301_a(0).func_190926_b());

        // Dev's EC tablet and ec1 activation are cleared first. /ec1 therefore starts from
        // nothing, and the tick shows EC access arriving on the client.
        props("Dev").setTabletEC(false);
        props("Dev").setEC1Activated(false);
        String out = Game.run("/setrole Dev ec1", "Dev /ec1", "tick 1");
        assertTrue(out, out.contains("[Dev] Vous avez activé le rôle : Enforcer civil recrue !"));
        assertTrue(PlayerAccessNBT.hasEC(Game.mc().field_71439_g));
    }

    /** B8: /ec set|remove gives and takes the Enforcer tablet; /jobs set JOB [P]. */
    @Test
    public void ecAccessAndJobs() {
        join("Alix", 0, 1060, 1070);
        join("Alberic", 2, 1062, 1070);
        String out = Game.run("Alberic /ec set Alix");
        assertTrue(props("Alix").hasTabletEC());
        assertTrue(out, out.contains("[Alix] Vous avez reçu l'accès à la tablette Enforcer."));
        Game.run("Alberic /ec remove Alix");
        assertFalse(props("Alix").hasTabletEC());
        // With no player named, the job goes to the sender, Alberic. Job names are stored in upper
        // case.
        out = Game.run("Alberic /jobs set jardinier Alix", "Alberic /jobs set livreur");
        assertEquals("JARDINIER", PlayerJobNBT.getJob(Game.player("Alix")));
        assertEquals("LIVREUR", PlayerJobNBT.getJob(Game.player("Alberic")));
        assertTrue(out, out.contains("[Alix] Ton métier est désormais : JARDINIER"));
    }

    /** B9: /creditvote gives a billet, /bonnetvote finds no item (absent mod), /voteano shows the vote box. */
    @Test
    public void voteRewardsAndAnonymousVoteMessage() {
        join("Aloys", 0, 1070, 1080);
        join("Alphonse", 2, 1072, 1080);
        String out = Game.run("Alphonse /creditvote Aloys", "Alphonse /bonnetvote Aloys",
                "Alphonse /voteano Merci pour vos votes", "tick 1");
        // /creditvote puts one billet in slot 0, while /bonnetvote cannot find its item and
        // answers Item introuvable.
        assertEquals(1, Game.player("Aloys").field_71071_by.func_70301_a(0).func_190916_E());
        assertTrue(out, out.contains("[Alphonse] Item introuvable ! Vérifie le modid et le nom."));
        // The vote box is sent to Aloys as a PacketVoteMessage; after the tick, its text is held
        // by VoteMessageManager.
        assertTrue(out, out.contains("[to Aloys] PacketVoteMessage"));
        assertEquals("Merci pour vos votes", VoteMessageManager.getMessage());
    }

    /** B10: /open-gui-haven47 opens the vendor and medic screens on that player's client. */
    @Test
    public void openGuiOpensTheScreen() {
        // The console needs no op level; the tick lets the screen open on the client.
        Game.run("/open-gui-haven47 illegal3 Dev", "tick 1");
        assertTrue(Game.mc().field_71462_r instanceof GuiIllegalVendor3);
        join("Alfonso", 2, 1080, 1090);
        Game.run("Alfonso /open-gui-haven47 medic Dev", "tick 1");
        assertTrue(Game.mc().field_71462_r instanceof GuiMedic);
    }

    /** [op 2 / op 4 / node haven47.staffpanel; /report list|close op 2; /ticket reaches only ops]: non-ops and low ops refused. */
    @Test
    public void adminCommandsRefuseWhoMayNotUseThem() {
        join("Alessio", 0, 1090, 1000);
        join("Aloise", 2, 1092, 1000);
        props("Alessio").setAllegiancePoints(1);
        String denied = "You do not have permission to use this command";
        // Alessio is op 0, so every command must be refused, with either the standard permission
        // message or the mod's own.
        for (String cmd : new String[] {"/setrole Alessio rcc", "/ec set Alessio", "/jobs set livreur",
                "/creditvote Alessio", "/voteano x", "/open-gui-haven47 medic Dev", "/pagive Alessio 5",
                "/paremove Alessio 1", "/rplist", "/resetrni Alessio", "/report list", "/report close 1"}) {
            String out = Game.run("Alessio " + cmd);
            assertTrue(cmd + out, out.contains("[Alessio] " + denied) || out.contains("[Alessio] Vous n'avez pas la permission"));
        }
        // Aloise at op 2 is still refused these two commands.
        for (String cmd : new String[] {"/rplist", "/resetrni Alessio"}) {
            String out = Game.run("Aloise " + cmd);
            assertTrue(cmd + out, out.contains("[Aloise] " + denied));
        }
        // Nothing changed: the points are still 1 and the role is still the default, citizen.
        assertEquals(1, props("Alessio").getAllegiancePoints());
        assertEquals("citizen", props("Alessio").getRole());
    }

    /** [unknown player; not a number; > 16 chars; unknown gui; wrong /ec action; bad report id]: refused, nothing changes. */
    @Test
    public void badArgumentsAreRefused() {
        join("Alcide", 4, 1095, 1010);
        props("Alcide").setAllegiancePoints(2);
        String out = Game.run("Alcide /rniview Alnobody", "Alcide /paview Alnobody", "Alcide /resetrni Alnobody",
                "Alcide /pagive Alcide beaucoup", "Alcide /paremove Alcide 2.5", "Alcide /pagive Alnobody 3",
                "Alcide /jobs set COLLECTEUR_EAU_DE_PLUIE", "Alcide /open-gui-haven47 illegal6 Dev",
                "Alcide /open-gui-haven47 medic Alnobody", "Alcide /ec toggle Alcide", "Alcide /report close abc",
                "Alcide /setrole Alnobody rcc");
        // Exactly four commands answer with this line: /rniview, /paview, /resetrni and /pagive
        // aimed at Alnobody. /open-gui-haven47 and /setrole use their own wording.
        assertEquals(4, count(out, "[Alcide] Joueur introuvable !"));
        // beaucoup and 2.5 are both rejected as not being integers.
        assertEquals(2, count(out, "[Alcide] Le nombre de points doit être un entier !"));
        // COLLECTEUR_EAU_DE_PLUIE has 23 characters, over the limit of 16.
        assertTrue(out, out.contains("[Alcide] Nom de métier trop long (16 max)."));
        assertTrue(out, out.contains("[Alcide] GUI inconnu : illegal6"));
        assertTrue(out, out.contains("[Alcide] Joueur introuvable : Alnobody"));
        assertTrue(out, out.contains("[Alcide] Usage: /ec set <joueur> | /ec remove <joueur>"));
        assertTrue(out, out.contains("[Alcide] ID invalide."));
        assertTrue(out, out.contains("[Alcide] Player not found: Alnobody"));
        // All refusals left Alcide unchanged: 2 points, no EC tablet, and not the rejected job.
        assertEquals(2, props("Alcide").getAllegiancePoints());
        assertFalse(props("Alcide").hasTabletEC());
        assertNotEquals("COLLECTEUR_EAU_DE_PLUIE", PlayerJobNBT.getJob(Game.player("Alcide")));
    }

    /** [wrong role; already activated this life]: a role command refuses another role and a second activation. */
    @Test
    public void roleCommandRefusesWrongRoleAndSecondActivation() {
        join("Alexandre", 0, 1095, 1020);
        // Alexandre has the medecin role, so /rcc is refused as another role's command and
        // /prefect as a role he cannot access. The billet in slot 0 is left untouched.
        String out = Game.run("/setrole Alexandre medecin", "give Alexandre haven47:billet 1", "Alexandre /rcc",
                "Alexandre /prefect");
        assertTrue(out, out.contains("[Alexandre] Vous n'avez pas la permission pour cette commande."));
        assertTrue(out, out.contains("[Alexandre] Vous n'avez pas accès à ce rôle."));
        assertFalse(props("Alexandre").hasTabletRCC());
        assertEquals(1, Game.player("Alexandre").field_71071_by.func_70301_a(0).func_190916_E());
        // The first /medecin activates the role and empties slot 0. A new billet and setting
        // medecin again still do not allow a second activation, so that billet stays.
        out = Game.run("Alexandre /medecin", "give Alexandre haven47:billet 1", "/setrole Alexandre medecin",
                "Alexandre /medecin");
        assertTrue(out, out.contains("[Alexandre] Vous avez déjà activé ce rôle, impossible de recommencer."));
        assertEquals(1, Game.player("Alexandre").field_71071_by.func_70301_a(0).func_190916_E());
    }

    private static int count(String s, String part) {
        int n = 0;
        // Each search restarts one character after the last hit, so overlapping hits count: aa
        // occurs twice in aaa.
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) n++;
        return n;
    }
}
