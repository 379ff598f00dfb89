package fr.selvira.haven47.commands;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandReport extends CommandBase {

    /**
     * Static, so every instance and the static accessors share one map. Insertion order plus an
     * ever-increasing id means "list" shows reports oldest first.
     */
    private static final Map<Integer, Report> reports = new LinkedHashMap<>();
    /**
     * Never reset or reused: closing ID 2 leaves a gap, and the next report still gets the
     * following number.
     */
    private static int nextId = 1;

    /**
     * Returns the live map rather than a copy, so changes made by callers show up in "list".
     */
    public static Map<Integer, Report> getReports() {
        return reports;
    }

    /**
     * Removing an id that is absent leaves the map unchanged.
     */
    public static void removeReport(int id) {
        reports.remove(id);
    }

    @Override
    public String func_71517_b() {
        return "report";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/report <joueur> <raison> | /report list | /report close <id>";
    }

    @Override
    public int func_82362_a() {
        // Level 0 together with func_184882_a returning true lets anyone run the command; "list"
        // and "close" add their own level-2 check inside the method.
        return 0; // Accessible à tous
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            throw new CommandException("Usage: " + func_71518_a(sender));
        }

        // Lowercasing makes "LIST" or "Close" match the subcommands, which also means a player
        // literally named "list" or "close" cannot be reported.
        String sub = args[0].toLowerCase();

        if (sub.equals("list")) {
            if (!sender.func_70003_b(2, func_71517_b())) {
                sender.func_145747_a(new TextComponentString("§cVous n'avez pas la permission de lister les reports !"));
                return;
            }
            if (reports.isEmpty()) {
                sender.func_145747_a(new TextComponentString("§aAucun report en cours."));
                return;
            }
            sender.func_145747_a(new TextComponentString("§eReports en cours :"));
            for (Map.Entry<Integer, Report> entry : reports.entrySet()) {
                Report r = entry.getValue();
                sender.func_145747_a(new TextComponentString("§6ID: " + entry.getKey() +
                        " §7Joueur: " + r.target +
                        " §fRaison: " + r.reason +
                        " §7Par: " + r.reporter));
            }

        } else if (sub.equals("close")) {
            if (!sender.func_70003_b(2, func_71517_b())) {
                sender.func_145747_a(new TextComponentString("§cVous n'avez pas la permission de fermer les reports !"));
                return;
            }
            if (args.length < 2) {
                sender.func_145747_a(new TextComponentString("§cUsage: /report close <id>"));
                return;
            }
            try {
                // For example, "/report close abc" throws NumberFormatException and gets "ID
                // invalide.".
                int id = Integer.parseInt(args[1]);
                // remove both deletes the report and returns null when the id was never present or
                // was already closed, so a single call covers lookup and deletion.
                Report r = reports.remove(id);
                if (r != null) {
                    sender.func_145747_a(new TextComponentString("§aReport ID " + id + " fermé."));
                } else {
                    sender.func_145747_a(new TextComponentString("§cReport introuvable."));
                }
            } catch (NumberFormatException e) {
                sender.func_145747_a(new TextComponentString("§cID invalide."));
            }
        } else {
            if (args.length < 2) {
                sender.func_145747_a(new TextComponentString("§cUsage: /report <joueur> <raison>"));
                return;
            }
            String target = args[0];
            // For example, "/report Bob spam chat" gives target "Bob" and reason "spam chat"; the
            // target name is not checked against online players.
            String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
            String reporter = sender.func_70005_c_();

            Report report = new Report(target, reason, reporter);
            // The report is stored under the current nextId. The confirmation and notifications
            // below must run before the increment so that the displayed ID matches the stored key.
            reports.put(nextId, report);

            sender.func_145747_a(new TextComponentString("§aReport créé avec l'ID: " + nextId));

            // Notifier tous les admins connectés
            for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
                // Only players passing func_152596_g on their profile get the alert, and this can
                // include the reporter.
                if (server.func_184103_al().func_152596_g(p.func_146103_bH()))
                    p.func_145747_a(new TextComponentString("§c[Report] §f" + reporter + " §ca reporté §f" + target + "§c: §f" + reason));
            }

            nextId++;
        }
    }

    /**
     * An immutable holder of three strings, exposed through getReports for other code.
     */
    public static class Report {
        public final String target;
        public final String reason;
        public final String reporter;

        public Report(String target, String reason, String reporter) {
            this.target = target;
            this.reason = reason;
            this.reporter = reporter;
        }
    }
}
