/*
 * Checks the lower rules the jobs depend on: SuperList's qualifier operations, hex neighbours and
 * pixel-to-tile arithmetic, and the object text that maps read and saves write. It also checks the
 * costs, checks and damage rules of actions, units and players. Most tests build a board with play
 * and then call the model directly, such as action constructors with isValid, takeDamage,
 * killSuiciders and endTurn. show, pick and dropTile are used only where the highlighted tiles or
 * the bar matter.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest extends GameTest {

    @Test
    void superListQualifierOperations() {
        SuperList l = new SuperList();
        l.addAll(List.of("a1", "b1", "a2", "c1", "a3"));
        Qualifier a = o -> ((String) o).startsWith("a");
        assertEquals("a1", l.get(a));
        // get returns null when no element qualifies.
        assertNull(l.get(o -> false));
        assertEquals(List.of("a1", "a2", "a3"), l.getAll(a));
        assertEquals(3, l.occurencesOf(a));
        SuperList copy = new SuperList(l);
        // removeRepeats keeps a1, the first match, and drops a2 and a3. It steps the index back
        // after each removal, so the element that slides into that place is still checked.
        copy.removeRepeats(a);
        assertEquals(List.of("a1", "b1", "c1"), copy);
        // updateOne puts x where b1 was. removeOne then takes out a1, the first match, through
        // remove(Object), leaving x and c1.
        copy.updateOne(o -> ((String) o).startsWith("b"), "x");
        copy.removeOne(a);
        assertEquals(List.of("x", "c1"), copy);
        l.removeAll(a);
        assertEquals(List.of("b1", "c1"), l);
        SuperList s = new SuperList();
        s.addAll(List.of("bb", "a", "cc", "b", "ddd"));
        // Sorting by length keeps the input order among equal lengths, a before b and bb before
        // cc, which shows the sort is stable.
        s.sort(o -> ((String) o).length());
        assertEquals(List.of("a", "b", "bb", "cc", "ddd"), s);
    }

    @Test
    void hexNeighboursAndPixelsToTiles() {
        // Region 0 has three rows, each given as a string with one character a column.
        GHexRegion r = new GHexRegion(0, 4, new String[]{"neee", "eeee", "eeen"});
        // On odd row 1 the neighbours come in this order: left and right, then the row above at
        // columns 1 and 2, then the row below at columns 1 and 2. So odd rows reach col and col+1.
        assertEquals(List.of(new HexLocation(1, 0), new HexLocation(1, 2), new HexLocation(0, 1),
                new HexLocation(0, 2), new HexLocation(2, 1), new HexLocation(2, 2)), r.neighborsOf(1, 1));
        // On even row 0 the lower neighbours are columns 0 and 1, col-1 and col. 0,0 is left out,
        // the same tile isTileEmpty reports as not empty.
        assertEquals(List.of(new HexLocation(0, 2), new HexLocation(1, 0), new HexLocation(1, 1)), r.neighborsOf(0, 1));
        // 2,0 keeps only 2,1 and 1,0; column -1 and row 3 fall outside the grid.
        assertEquals(List.of(new HexLocation(2, 1), new HexLocation(1, 0)), r.neighborsOf(2, 0));
        assertFalse(r.isTileEmpty(0, 0));
        // A tile outside the three rows is also reported as not empty.
        assertFalse(r.isTileEmpty(5, 1));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 4; col++) {
                // Points moved up to 15 pixels from each centre still map to that tile's row and
                // column, and a point 20 pixels right of the centre lies inside what get returns
                // for the tile.
                int x = GHexRegion.centerX(row, col), y = GHexRegion.centerY(row);
                assertEquals(row, r.tileRow(y + 15, x + 10));
                assertEquals(col, r.tileColumn(y - 10, x - 15));
                if (r.get(row, col) != null) assertTrue(r.get(row, col).contains(x + 20, y));
            }
        // A point left of the grid gives column -1.
        assertEquals(-1, r.tileColumn(GHexRegion.centerY(0), -30));
        assertEquals(1, r.tileRow(78, 71)); // inside tile (1,0), nearer to the centre of (2,1)
        assertEquals(0, r.tileColumn(78, 71));
    }

    @Test
    void mapReadsEveryObjectLineAsSaveWritesIt() throws Exception {
        // Each entry is written exactly as a save writes it: eight spaces before the object and
        // twelve before each + modifier line.
        String[] lines = {"        *Star()", "        *TerBuilder(0, 400, 2)", "        *TerWarship(1, 2000, 2, 5)",
                "        *Fighters(0, 30, 30, 30, -4, 30, 30, 30, 30, 30, 30, 30, 12, 3)",
                "        *TerFreighter(1, 450, 4)\n            +CargoModifier(Resources: 45, 120)",
                "        *TerDepot(0, 50, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7)\n            +CargoModifier(Sentries: 8, 200)",
                "        *Planet(-1, 2, 150, 3, 4, 0, 0)\n            +TerCity(1, 0, 6)\n            +TerCity(2, 1, 3)"};
        edt(() -> {
            // play cuts the row,col prefix at the first space and keeps the rest, so the map is
            // read with its indentation.
            play("2,2 " + lines[0], "2,4 " + lines[1], "3,3 " + lines[2], "4,2 " + lines[3], "4,6 " + lines[4], "5,5 " + lines[5], "6,3 " + lines[6]);
            int[][] at = {{2, 2}, {2, 4}, {3, 3}, {4, 2}, {4, 6}, {5, 5}, {6, 3}};
            // outputString must give each line back unchanged with a trailing newline, so reading
            // and writing round-trip.
            for (int i = 0; i < lines.length; i++)
                assertEquals(lines[i] + "\n", tbsg.outputString(at(at[i][0], at[i][1])));
            assertEquals("        *Warp(1)\n", tbsg.outputString(at(0, 9)));
            // The homeworld comes back with a TerCity line that play never wrote, so a city is
            // added to it when the game starts.
            assertEquals("        *Planet(0, 0, 200, 60, 0, 0, 0)\n            +TerCity(0, 0, 6)\n", tbsg.outputString(at(0, 0)));
            // The warp's third info line names the linked system, Away, from mname1.
            assertEquals("to Away.", at(0, 9).getInfo().get(2));
        });
    }

    @Test
    void cityBuildsAndLoadsAtTheirCosts() throws Exception {
        edt(() -> {
            play("0,1 *TerFreighter(0, 500, 0)", "3,3 *Planet(-1, 0, 200, 90, 0, 0, 0)\n+TerCity(0, 0, 4)");
            TerCity home = city(0, 0), c = city(3, 3);
            showCity(3, 3);
            // e brings the city's HP to 5 and lowers its resources to 87.
            pick('e');
            assertEquals(5, c.getHP());
            assertEquals(87, c.getResources());
            pick('a');
            dropTile(3, 4);
            // a builds a warship with code 4 and charges RCost[4] and ECost[4]; the city's energy
            // before that is 3.
            assertEquals(4, ((TerWarship) at(3, 4)).code());
            assertEquals(87 - ACityWarship.RCost[4], c.getResources());
            assertEquals(3 - ACityWarship.ECost[4], c.getEnergy());
            // Code 0 is no longer valid for this city at this point.
            assertFalse(new ACityWarship(c, 0).isValid());
            showCity(0, 0);
            // l aimed at the freighter at 0,1 charges the home city ACityLoadResources.RCOST and
            // ECOST and gives the freighter one modifier.
            pick('l');
            dropTile(0, 1);
            assertEquals(60 - ACityLoadResources.RCOST, home.getResources());
            assertEquals(6 - ACityLoadResources.ECOST, home.getEnergy());
            ((TerFreighter) at(0, 1)).findOutModifierList();
            assertEquals(1, ((TerFreighter) at(0, 1)).modifiersList().size());
            // o works without a target tile. Player 0 then has two cities on the home planet, the
            // home city's energy falls to 1, and 4 more resources are spent.
            pick('o');
            ((Planet) at(0, 0)).findOutModifierList();
            assertEquals(2, ((Planet) at(0, 0)).modifiersList().occurencesOf(new CityFinder(0)));
            assertEquals(1, home.getEnergy());
            assertEquals(60 - ACityLoadResources.RCOST - 4, home.getResources());
        });
    }

    @Test
    void warshipNeedsEnergyResourcesAndAnEmptyNeighbour() throws Exception {
        edt(() -> {
            play();
            TerCity c = city(0, 0);
            // With the starting stock, code 0 is valid and code 2 is not.
            assertTrue(new ACityWarship(c, 0).isValid());
            assertFalse(new ACityWarship(c, 2).isValid());
            TerCity other = city(7, 9);
            // Even with 6 more energy, player 1's home city has no actions while player 0 is to
            // move.
            other.spendEnergy(-6);
            other.findOutActionList();
            assertTrue(other.actionList().isEmpty());
            // Taking 4 energy makes code 0 invalid, and giving it back makes it valid again.
            c.spendEnergy(4);
            assertFalse(new ACityWarship(c, 0).isValid());
            c.spendEnergy(-4);
            // On even row 0 the only neighbours of 0,0 inside the grid are 0,1 and 1,0. Stars on
            // both leave no empty neighbour, so code 0 fails again.
            tbsg.getRegion().add(new Star(new HexLocation(0, 1), tbsg));
            tbsg.getRegion().add(new Star(new HexLocation(1, 0), tbsg));
            assertFalse(new ACityWarship(c, 0).isValid());
        });
    }

    @Test
    void onlyAColonizerColonizesAndOnlyWhereItsOwnerHasNoCity() throws Exception {
        edt(() -> {
            play("1,1 *TerBuilder(0, 500, 0)", "1,2 *TerFreighter(0, 500, 0)", "2,2 *Planet(-1, 0, 200, 0, 0, 0, 0)\n+TerCity(0, 0, 1)");
            // The freighter cannot colonize, and the builder cannot while player 0 still has a
            // city on the planet at 2,2.
            assertFalse(new AColonize(at(1, 2)).isValid());
            assertFalse(new AColonize(at(1, 1)).isValid());
            // One point of damage and killSuiciders remove that city, and then the builder may
            // colonize.
            city(2, 2).takeDamage(1);
            tbsg.killSuiciders();
            assertTrue(new AColonize(at(1, 1)).isValid());
        });
    }

    @Test
    void moveCostsItsStepsAndStopsAtTheRange() throws Exception {
        edt(() -> {
            play("3,3 *TerWarship(0, 1250, 2, 0)");
            show(3, 3);
            pick('m');
            // m highlights 6 + 12 tiles, the hex rings at distance 1 and 2 around 3,3 on an open
            // board.
            assertEquals(6 + 12, tbsg.getGUI().occurencesOf(new AHTFinder()));
            dropTile(3, 5);
            // Moving two tiles to 3,5 spends all the move energy; the fourth info line shows MvEP
            // 0 and AttkEP 3.
            assertEquals("MvEP = 0, AttkEP = 3", at(3, 5).getInfo().get(3));
        });
    }

    @Test
    void powerUpThenJumpToADraggedTile() throws Exception {
        edt(() -> {
            play("3,3 *TerBuilder(0, 500, 3)");
            show(3, 3);
            pick('p');
            // After p the builder's sjp is 4.
            assertEquals(4, ((TerBuilder) at(3, 3)).sjp());
            pick('j');
            // Dragging from inside the component that JDFinder finds onto 6,6 moves nothing yet;
            // 6,6 stays empty.
            GUIComponent jd = (GUIComponent) tbsg.getGUI().get(new JDFinder());
            drag(jd.x1() + 24, jd.y1() + 26, GHexRegion.centerX(6, 6), GHexRegion.centerY(6));
            assertNull(at(6, 6));
            // Dropping 6,6 into the bottom box makes the jump: the builder stands on 6,6 with sjp
            // 0 and 3,3 is empty.
            dropTile(6, 6);
            assertEquals(0, ((TerBuilder) at(6, 6)).sjp());
            assertNull(at(3, 3));
        });
    }

    @Test
    void warpTakesAUnitToTheMatchingTileOfTheLinkedSystem() throws Exception {
        edt(() -> {
            play("0,8 *TerFreighter(0, 500, 4)\n+CargoModifier(Resources: 45, 200)", "1,8 *TerFreighter(0, 50, 4)");
            show(0, 8);
            pick('p');
            // Dropping the warp tile takes the freighter into system 1 at 1,0, left of that
            // system's warp at 1,1, just as it stood left of the warp at 0,9. It keeps its one
            // cargo modifier.
            dropTile(0, 9);
            assertNull(at(0, 8));
            GObject f = (GObject) tbsg.getMap().getRegion(1).get(new ObjectAtLocationFinder(1, 0));
            assertTrue(f instanceof TerFreighter);
            ((TerFreighter) f).findOutModifierList();
            assertEquals(1, ((TerFreighter) f).modifiersList().size());
            show(1, 8);
            pick('p');
            // A player 1 warship is put on 2,1 first. After the second freighter warps, 2,1 must
            // still hold only that warship.
            TerWarship occupant = new TerWarship(new HexLocation(2, 1), 1, tbsg, 1);
            tbsg.getMap().getRegion(1).add(occupant);
            dropTile(0, 9);
            assertEquals(List.of(occupant), tbsg.getMap().getRegion(1).allObjects().getAll(new ObjectAtLocationFinder(2, 1)));
        });
    }

    @Test
    void attackDamagesAndSentriesFireBack() throws Exception {
        edt(() -> {
            play("3,3 *TerWarship(0, 500, 0, 0)", "3,4 *TerDepot(1, 50, 50, 50, 50, 50, 50, 50, 50, 0, 0, 0, 0, 0, 0, 0, 0)",
                    "4,4 *Planet(-1, 0, 200, 0, 0, 0, 0)\n+TerCity(0, 0, 6)\n+TerCity(0, 1, 6)");
            TerWarship w = (TerWarship) at(3, 3);
            show(3, 3);
            pick('a');
            // Only two tiles are offered as attack targets.
            assertEquals(2, tbsg.getGUI().occurencesOf(new AHTFinder()));
            dropTile(3, 4);
            // The return fire leaves the warship with HP between 500 minus 8 times 50 and 500
            // minus 8 times 10. The test accepts a range here, not one value.
            assertTrue(w.getHP() <= 500 - 8 * 10 && w.getHP() >= 500 - 8 * 50);
            TerDepot d = (TerDepot) at(3, 4);
            // The depot is damaged but survives, with at most 400 HP, the sum of its eight 50s.
            assertTrue(d.getHP() <= 400 && d.getHP() > 0);
            // getHP equals the sum of hplist with negative entries counted as zero.
            assertEquals(d.getHP(), java.util.Arrays.stream(d.hplist()).map(h -> Math.max(h, 0)).sum());
            // A hit on a new planet only has to finish without throwing.
            new Planet(new HexLocation(5, 5), tbsg, 0).takeHit(new GAttack(w, "standard", tbsg, 100, 200, 1, 1));
        });
    }

    @Test
    void chunkedDamageLandsWholeOnLivingSentriesAndFighters() throws Exception {
        edt(() -> {
            play();
            int[] full = new int[TerDepot.MAX_SENTRIES];
            java.util.Arrays.fill(full, TerDepot.SENTRY_MHP);
            TerDepot depot = new TerDepot(new HexLocation(3, 3), tbsg, 1, full);
            // One point of damage on a full depot lowers its total by exactly 1, from 16 times
            // SENTRY_MHP.
            depot.takeDamage(1);
            assertEquals(16 * TerDepot.SENTRY_MHP - 1, depot.getHP());
            TerDepot fresh = new TerDepot(new HexLocation(3, 3), 1, tbsg);
            // Forty one-point hits on a new depot never push any sentry entry below zero.
            for (int i = 0; i < 40; i++) fresh.takeDamage(1);
            assertTrue(java.util.Arrays.stream(fresh.hplist()).allMatch(h -> h >= 0));
            int[] fighters = new int[12];
            java.util.Arrays.fill(fighters, 30);
            TerWarship squadron = new TerWarship(new HexLocation(3, 3), tbsg, 1, fighters, 0);
            // One point of damage on twelve fighters of 30 leaves 359.
            squadron.takeDamage(1);
            assertEquals(12 * 30 - 1, squadron.getHP());
        });
    }

    @Test
    void aPlayerLivesByTheHomeworldOrByAnyPlanet() throws Exception {
        edt(() -> {
            play("3,3 *Planet(-1, 0, 200, 0, 0, 0, 0)\n+TerCity(0, 1, 6)");
            GDeckSet[] players = tbsg.getMap().getPlayers();
            // Destroying the city on 7,9 kills player 1 under the homeworld rule, while player 0
            // lives.
            city(7, 9).takeDamage(6);
            tbsg.killSuiciders();
            assertFalse(players[1].alive());
            assertTrue(players[0].alive());
            // alive is judged when it is called: switching to the all-planets rule brings player 1
            // back through the city on 3,3, with no other step.
            tbsg.setAllPlanets(true);
            assertTrue(players[1].alive());
        });
    }

    @Test
    void endTurnSkipsDeadPlayersAndRefreshesUnits() throws Exception {
        edt(() -> {
            choose("New Game", "Change Number of Players (2)", "4 Players", "Start");
            // Player 1 loses the city at 1,12, and the city at 10,1 spends 6 energy.
            city(1, 12).takeDamage(6);
            ((Planet) at(1, 12)).killSuiciders();
            city(10, 1).spendEnergy(6);
            tbsg.endTurn();
            // endTurn from player 0 skips the dead player 1 and goes to 2, and the city at 10,1 is
            // back at 6 energy.
            assertEquals(2, tbsg.player());
            assertEquals(6, city(10, 1).getEnergy());
            tbsg.endTurn();
            // Two more turns pass player 3 and wrap round to 0.
            tbsg.endTurn();
            assertEquals(0, tbsg.player());
        });
    }

    @Test
    void savedGameWithoutAnOptionHasItOff() throws Exception {
        // gameplay.ini turns nowarp and allplanets on for new games.
        write("gameplay.ini", "nowarp\nallplanets\n");
        // The header lists only nocwarp and turn1; the two homeworld lines of sample.map are each
        // given a city.
        write("junit.svg", "Game Saved at 1\nplayers2\n    player0Terran\n    player1Terran\nturn1\nnocwarp\n"
                + read("sample.map").replace("*Planet(0, 0, 200, 0, 0, 0, 0)", "*Planet(0, 0, 200, 0, 0, 0, 0)\n+TerCity(0, 0, 6)")
                .replace("*Planet(1, 1, 200, 0, 0, 0, 0)", "*Planet(1, 1, 200, 0, 0, 0, 0)\n+TerCity(0, 1, 6)"));
        edt(() -> {
            tbsg = new TBSG(holder, false);
            assertTrue(tbsg.nowarp());
            answer("junit.svg");
            choose("Load Saved Game");
            // After loading, only nocwarp is on. Options the save does not list are off, whatever
            // gameplay.ini says.
            assertFalse(tbsg.nowarp());
            assertTrue(tbsg.nocwarp());
            assertFalse(tbsg.allplanets());
            // turn1 puts player index 1 to move, shown as Player 2.
            assertEquals("Turn-Based Strategy Game -- Player 2 -- Sol", holder.getTitle());
        });
    }

    @Test
    void depotAndFreighterPassCargo() throws Exception {
        edt(() -> {
            play("3,3 *TerDepot(0, 50, 50, 50, 50, 50, 50, 50, 50, 0, 0, 0, 0, 0, 0, 0, 0)\n+CargoModifier(Resources: 45, 200)",
                    "3,4 *TerFreighter(0, 500, 0)", "4,3 *TerFreighter(0, 500, 0)\n+CargoModifier(Sentries: 8, 200)");
            show(3, 3);
            // g from the depot aimed at 3,4 gives that freighter one cargo modifier.
            pick('g');
            dropTile(3, 4);
            TerFreighter f = (TerFreighter) at(3, 4);
            f.findOutModifierList();
            assertEquals(1, f.modifiersList().size());
            show(4, 3);
            // n from the sentry freighter aimed at the depot puts the sentry cargo first in the
            // depot's modifier list.
            pick('n');
            dropTile(3, 3);
            ((TerDepot) at(3, 3)).findOutModifierList();
            assertEquals("Sentries: 8", ((CargoModifier) ((DAMIcon) ((TerDepot) at(3, 3)).modifiersList().get(0)).object()).contents());
        });
    }
}
