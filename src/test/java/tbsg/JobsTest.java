/*
 * Runs each job of the game from start to end through the GameTest helpers, each test wrapping its
 * steps in edt so they run on the event thread. Menus are driven with choose and dragOption; the
 * map and game bar are driven with show, pick and dropTile. The tests then check the game's state,
 * the window title, the sound clips or the files written. Tests needing a set board call play,
 * which writes junit.map and starts on it; the others go through New Game on sample.map, which
 * fresh names in lastmap.ini. answer is always started before the drag that opens a file dialog,
 * so its watcher is already polling when the dialog shows.
 */
package tbsg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.sound.sampled.Clip;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** One test a job of the game, driven as the user drives it. */
class JobsTest extends GameTest {

    /**
     * Looks a clip up through SoundPlayer.loadSoundAsName with name plus ".wav". The tests stop a
     * clip, act, then check isRunning on a fresh lookup, which only says something if both lookups
     * reach the clip the game plays.
     */
    static Clip clip(String name) {
        return SoundPlayer.loadSoundAsName(name + ".wav", 0.9, name);
    }

    /**
     * Returns the first frame with exactly that title that is showing, or null. A hidden or
     * disposed frame with the same title is skipped, which is how miniMap tells the closed MiniMap
     * window from the reopened one.
     */
    static Frame frame(String title) {
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getTitle().equals(title)) return f;
        return null;
    }

    @Test
    void start() throws Exception {
        // main opens its own GTBSGHolder window, so the frame check has to leave out the shared
        // holder. The menu checks after it still read tbsg, the game fresh made on holder.
        GTBSGHolder.main(new String[0]);
        edt(() -> {
            assertTrue(java.util.Arrays.stream(Frame.getFrames()).anyMatch(f -> f != holder && f instanceof GTBSGHolder && f.isShowing()));
            assertEquals(List.of("New Game", "Load Saved Game", "Other Options", "Instructions / Story"), options());
            // The music is stopped first, so a running clip after the tick shows that the tick
            // started it rather than that it kept playing from startup.
            clip("leviathan").stop();
            tick();
            assertTrue(clip("leviathan").isRunning());
        });
    }

    @Test
    void menusAndInstructions() throws Exception {
        edt(() -> {
            choose("Instructions / Story");
            assertEquals(List.of("The Menus", "Setting up a Game", "How to Play", "Story", "Credits", "Done"), options());
            for (String topic : new String[]{"The Menus", "Setting up a Game", "How to Play", "Story", "Credits"}) {
                dragOption(topic);
                // Each topic page must hold a blank line between paragraphs; the topic is passed
                // as the failure message so a failing page is named.
                assertTrue(menu().getInfoText().contains("\n\n"), topic);
                assertEquals(List.of("Return"), options());
                dragOption("Return");
            }
            // Done returns to the main menu, and Other Options followed by Cancel must return
            // there as well, so New Game is first again.
            choose("Done", "Other Options", "Cancel");
            assertEquals("New Game", options().get(0));
        });
    }

    @Test
    void numberOfPlayers() throws Exception {
        edt(() -> {
            choose("New Game", "Change Number of Players (2)", "3 Players");
            assertTrue(options().contains("Change Number of Players (3)"));
            choose("Start");
            assertEquals(3, tbsg.getMap().getPlayers().length);
            // With three players the planets at 1,1 and 10,1 each get a city, while the planet at
            // 10,12 keeps an empty modifier list. findOutModifierList is called before
            // modifiersList is read, as city does.
            assertNotNull(city(1, 1));
            assertNotNull(city(10, 1));
            ((Planet) at(10, 12)).findOutModifierList();
            assertEquals(0, ((Planet) at(10, 12)).modifiersList().size());
        });
    }

    @Test
    void selectMap() throws Exception {
        // With no lastmap.ini no map is selected, so Start must stay out of the menu until one is
        // picked.
        new File("lastmap.ini").delete();
        // The map is copied into a temporary directory, so the test shows that a map outside the
        // working directory is accepted and that its full path is stored.
        File elsewhere = java.nio.file.Files.createTempDirectory("tbsg").resolve("elsewhere.map").toFile();
        java.nio.file.Files.copy(new File("sample.map").toPath(), elsewhere.toPath());
        elsewhere.getParentFile().deleteOnExit();
        elsewhere.deleteOnExit();
        edt(() -> {
            // A new TBSG is made after lastmap.ini is gone, since the one fresh built was made
            // while the file still named sample.map.
            tbsg = new TBSG(holder, false);
            choose("New Game");
            assertFalse(options().contains("Start"));
            answer(elsewhere.getPath());
            dragOption("Select Map (None Selected)");
            assertTrue(options().contains("Select Map (elsewhere.map)"));
            choose("Start");
            assertEquals("Turn-Based Strategy Game -- Player 1 -- Sol", holder.getTitle());
        });
        // Read after edt returns, once the whole step has finished on the event thread.
        assertEquals(elsewhere.getPath(), read("lastmap.ini").trim());
    }

    @Test
    void gameplayOptions() throws Exception {
        edt(() -> {
            choose("New Game", "Gameplay Options", "Toggle Intra-System Jumps (ON)");
            // Choosing the toggle flips it to OFF, and the menu keeps this exact order with OK
            // last.
            assertEquals(List.of("Toggle Intra-System Jumps (OFF)", "Change Ending Condition (Homeworld)", "OK"), options());
            choose("Change Ending Condition (Homeworld)");
            assertTrue(options().contains("Change Ending Condition (All Planets)"));
            choose("OK");
            assertEquals("New Game Menu", menu().getInfoText().split("\n")[0]);
            assertTrue(tbsg.allplanets());
            // play starts a new TBSG, yet the options chosen from the menu still apply: the shown
            // freighter offers an m icon but no j icon.
            play("3,3 *TerFreighter(0, 500, 4)");
            show(3, 3);
            assertNotNull(tbsg.getGUI().get(new HotkeyFinder('m')));
            assertNull(tbsg.getGUI().get(new HotkeyFinder('j')));
        });
        // Both choices are written to gameplay.ini as one keyword a line.
        assertEquals("nowarp\nallplanets\n", read("gameplay.ini"));
    }

    @Test
    void soundOptions() throws Exception {
        edt(() -> {
            tick();
            assertTrue(clip("leviathan").isRunning());
            choose("Other Options", "Sound Options", "Toggle Music (ON)");
            assertFalse(clip("leviathan").isRunning());
            choose("Toggle SFX (ON)");
            assertEquals(List.of("Toggle SFX (OFF)", "Toggle Music (OFF)", "Finished"), options());
            // select is stopped first, so the check after Finished shows that with SFX off the
            // menu choice plays no select sound.
            clip("select").stop();
            choose("Finished");
            assertFalse(clip("select").isRunning());
            assertEquals("Sound Options", options().get(0));
        });
        // Music was toggled before SFX, yet nosfx is written on the first line.
        assertEquals("nosfx\nnomusic\n", read("soundoptions.ini"));
    }

    @Test
    void newGame() throws Exception {
        edt(() -> {
            choose("New Game", "Start");
            // The title joins the game name, the player numbered from 1, and the current system's
            // name.
            assertEquals("Turn-Based Strategy Game -- Player 1 -- Sol", holder.getTitle());
            assertTrue(at(6, 7) instanceof Star);
            assertTrue(at(5, 12) instanceof Warp);
            // City owners are counted from 0, so owner 1 is the player the title calls Player 2.
            assertEquals(0, city(1, 1).owner());
            assertEquals(1, city(1, 12).owner());
            assertNotNull(bar());
            assertNotNull(tbsg.getGUI().get(o -> o instanceof CornerMenu));
            assertNotNull(frame("MiniMap"));
            // A frame can be drawn at the holder's current size once the game is running.
            assertNotNull(tbsg.getImage(holder.curWidth(), holder.curHeight()));
        });
    }

    @Test
    void quickStart() throws Exception {
        edt(() -> {
            // Passing true skips the main menu: the game opens at once on the map that lastmap.ini
            // names, sample.map from fresh, in the system named Sol, and no DragMenu is shown.
            tbsg = new TBSG(holder, true);
            assertEquals("Sol", tbsg.getMap().nameOfSystem(tbsg.regionNumber()));
            assertNull(tbsg.getGUI().get(o -> o instanceof DragMenu));
        });
    }

    @Test
    void scroll() throws Exception {
        edt(() -> {
            choose("New Game", "Start");
            showCity(1, 1);
            // A negative amount adds to the city's resources; 18 are added here before the b icon
            // is picked.
            city(1, 1).spendResources(-18);
            show(1, 1);
            pick('c');
            pick('b');
            // One of the highlighted tiles the b icon puts up is kept so that its screen position
            // can be followed as the view scrolls.
            GUIComponent tile = (GUIComponent) tbsg.getGUI().get(new AHTFinder());
            int x = tile.x1();
            // Each key event is followed by a tick. After one tick with the key down and one after
            // release, vox has moved by exactly one SCROLL_RATE, and the tile's screen x has moved
            // the other way by the same amount.
            tbsg.keyPressed(new KeyEvent(holder, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
            tick();
            tbsg.keyReleased(new KeyEvent(holder, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
            tick();
            assertEquals(TBSG.SCROLL_RATE, tbsg.vox());
            assertEquals(x - TBSG.SCROLL_RATE, tile.x1());
        });
    }

    @Test
    void lookAtAUnit() throws Exception {
        edt(() -> {
            // A line starting with + after an object line attaches a modifier to that object, here
            // a CargoModifier.
            play("3,3 *TerFreighter(0, 500, 0)\n+CargoModifier(Resources: 45, 200)");
            show(3, 3);
            assertTrue(bar().display() instanceof TerFreighter);
            assertEquals("This is a freighter.", bar().display().getInfo().get(0));
            // The cargo is shown on the bar as a DAMIcon with hotkey c, and that icon wraps the
            // CargoModifier.
            assertTrue(((DAMIcon) tbsg.getGUI().get(new HotkeyFinder('c'))).object() instanceof CargoModifier);
            assertNotNull(tbsg.getGUI().get(new HotkeyFinder('m')));
        });
    }

    @Test
    void cityActions() throws Exception {
        edt(() -> {
            play("3,3 *Planet(-1, 0, 200, 40, 0, 0, 0)\n+TerCity(0, 0, 6)");
            TerCity c = city(3, 3);
            show(3, 3);
            pick('c');
            // After g the city has 43 resources and 5 energy; b then takes TerBuilder.RCOST and
            // ECOST from those figures.
            pick('g');
            assertEquals(43, c.getResources());
            assertEquals(5, c.getEnergy());
            pick('b');
            dropTile(3, 4);
            assertTrue(at(3, 4) instanceof TerBuilder);
            assertEquals(43 - TerBuilder.RCOST, c.getResources());
            assertEquals(5 - TerBuilder.ECOST, c.getEnergy());
        });
    }

    @Test
    void colonizer() throws Exception {
        edt(() -> {
            // The builder first moves to 3,5, next to the unowned planet at 3,6. Then o aimed at
            // the planet gives player 0 a city there, and 3,5 is left empty.
            play("3,3 *TerBuilder(0, 500, 0)", "3,6 *Planet(-1, 1, 200, 0, 0, 0, 0)");
            show(3, 3);
            pick('m');
            dropTile(3, 5);
            assertTrue(at(3, 5) instanceof TerBuilder);
            pick('o');
            dropTile(3, 6);
            assertEquals(0, city(3, 6).owner());
            assertNull(at(3, 5));
        });
    }

    @Test
    void freighterAndDepot() throws Exception {
        edt(() -> {
            play("2,2 *Planet(-1, 0, 200, 0, 0, 0, 0)\n+TerCity(0, 0, 6)",
                    "2,3 *TerFreighter(0, 500, 0)\n+CargoModifier(Resources: 45, 200)",
                    "5,5 *TerFreighter(0, 500, 0)\n+CargoModifier(Sentries: 8, 200)");
            show(2, 3);
            // d dropped on the planet moves the freighter's 45 resources into the planet, read
            // back through resources(0).
            pick('d');
            dropTile(2, 2);
            assertEquals(45, ((Planet) at(2, 2)).resources(0));
            show(5, 5);
            // b from the sentry freighter builds a TerDepot on 5,6 whose HP is 8 sentries at
            // SENTRY_MHP each.
            pick('b');
            dropTile(5, 6);
            TerDepot depot = (TerDepot) at(5, 6);
            assertEquals(8 * TerDepot.SENTRY_MHP, depot.getHP());
        });
    }

    @Test
    void warships() throws Exception {
        edt(() -> {
            // The attack removes player 1's freighter from 3,5, while player 0's warship stays on
            // 3,3.
            play("3,3 *TerWarship(0, 1250, 1, 0)", "3,5 *TerFreighter(1, 50, 0)");
            show(3, 3);
            pick('a');
            dropTile(3, 5);
            assertNull(at(3, 5));
            assertTrue(at(3, 3) instanceof TerWarship);
        });
    }

    @Test
    void warpView() throws Exception {
        edt(() -> {
            choose("New Game", "Start");
            // The warp's screen x is taken before v, so the test can check that the tile shown at
            // 2,2 of the other system lands at that same screen x.
            int sx = GHexRegion.centerX(5, 12) - tbsg.vox();
            show(5, 12);
            pick('v');
            assertEquals(1, tbsg.getRegion().getID());
            assertEquals("Turn-Based Strategy Game -- Player 1 -- Alpha Centauri", holder.getTitle());
            assertEquals(sx, at(2, 2).x() - tbsg.vox());
            // v on the same spot leads back to system 0.
            pick('v');
            assertEquals(0, tbsg.getRegion().getID());
        });
    }

    @Test
    void hotkeys() throws Exception {
        edt(() -> {
            choose("New Game", "Start");
            showCity(1, 1);
            // Pressing g does what dragging the g icon does; the home city ends with 3 resources
            // and 5 energy.
            key(KeyEvent.VK_G, 'g');
            assertEquals(3, city(1, 1).getResources());
            assertEquals(5, city(1, 1).getEnergy());
        });
    }

    /** Opens the corner menu and drags one of its entries onto the game bar; returns that entry. */
    CMIcon corner(String entry) {
        // A press and release at 10,10 opens the corner menu; the entry is then found among the
        // CMIcons by its exact text.
        tbsg.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 10, 10));
        tbsg.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 10, 10));
        CMIcon icon = (CMIcon) tbsg.getGUI().get(o -> o instanceof CMIcon && ((CMIcon) o).getText().equals(entry));
        drag(icon.x1() + 5, icon.y1() + 5, TOP_X, TOP_Y);
        // The icon is returned so that a caller can drag it again, as saveAndEnd does after the
        // file dialog is cancelled.
        return icon;
    }

    @Test
    void endTurn() throws Exception {
        edt(() -> {
            choose("New Game", "Start");
            clip("newturn").stop();
            corner("End Turn");
            // End Turn hands the move to player index 1, which the title shows as Player 2. That
            // player's city at 1,12 has 6 energy, and the newturn clip plays.
            assertEquals(1, tbsg.player());
            assertEquals("Turn-Based Strategy Game -- Player 2 -- Sol", holder.getTitle());
            assertEquals(6, city(1, 12).getEnergy());
            assertTrue(clip("newturn").isRunning());
        });
    }

    @Test
    void saveAndEnd() throws Exception {
        edt(() -> {
            choose("New Game", "Start");
            // Cancelling the first save keeps player 0 to move and leaves the corner menu open
            // with the icon still at y 70, so the same icon can be dragged again.
            answer(null);
            CMIcon icon = corner("Save & End");
            assertEquals(0, tbsg.player());
            assertEquals(70, icon.y1());
            answer("junit.svg");
            drag(icon.x1() + 5, icon.y1() + 5, TOP_X, TOP_Y);
            assertEquals(1, tbsg.player());
        });
        // deleteOnExit is used rather than delete because the file is still read below.
        new File("junit.svg").deleteOnExit();
        String saved = read("junit.svg");
        // The save opens with a Game Saved at line, then indented sections. The home planet line
        // is followed by its city as a + line four spaces deeper.
        assertTrue(saved.startsWith("Game Saved at "));
        assertTrue(saved.contains("players2\n    player0Terran\n    player1Terran\nturn1\nmaps2\n    mname0,Sol\n"));
        assertTrue(saved.contains("        *Planet(0, 0, 200, 0, 0, 0, 0)\n            +TerCity(0, 0, 6)\n"));
    }

    @Test
    void loadSavedGame() throws Exception {
        edt(() -> {
            play("3,3 *TerWarship(0, 1000, 2, 3)", "4,4 *TerFreighter(1, 300, 1)\n+CargoModifier(Sentries: 8, 150)");
            // nowarp is set before saving, so that the load can show it was carried in the save.
            tbsg.setWarp(false);
            answer("junit.svg");
            corner("Save & End");
            // A new TBSG with the menu up makes the load go through Load Saved Game, as a user
            // would.
            tbsg = new TBSG(holder, false);
            answer("junit.svg");
            choose("Load Saved Game");
            // Save & End passed the turn, so player index 1 is to move after loading.
            assertEquals(1, tbsg.player());
            assertTrue(tbsg.nowarp());
            TerWarship w = (TerWarship) at(3, 3);
            // HP, code and sjp of the warship come back as they were given in play.
            assertEquals(1000, w.getHP());
            assertEquals(2, w.code());
            assertEquals(3, w.sjp());
            TerFreighter f = (TerFreighter) at(4, 4);
            f.findOutModifierList();
            assertEquals("Sentries: 8", ((CargoModifier) ((DAMIcon) f.modifiersList().get(0)).object()).contents());
            assertEquals(6, city(7, 9).getEnergy());
            // The second system's name from junit.map survives the save and the load.
            assertEquals("Away", tbsg.getMap().nameOfSystem(1));
        });
        new File("junit.svg").delete();
    }

    @Test
    void miniMap() throws Exception {
        edt(() -> {
            choose("New Game", "Start");
            Frame f = frame("MiniMap");
            // Closing the MiniMap window makes frame find nothing, and q opens it again.
            f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
            assertNull(frame("MiniMap"));
            key(KeyEvent.VK_Q, 'q');
            GMiniMap m = (GMiniMap) ((JFrame) frame("MiniMap")).getContentPane();
            // A press at 100,50 in the minimap moves the view to that point.
            m.dispatchEvent(new MouseEvent(m, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 50, 1, false, MouseEvent.BUTTON1));
            GHexRegion r = tbsg.getRegion();
            // s is the minimap's scale, the smaller of the width and height ratios between the
            // minimap and the region. The region is taken as one extra tile width and one extra
            // row step larger.
            double s = Math.min(m.getWidth() / (double) ((r.cols() + 1) * GHexRegion.TILE_W), m.getHeight() / (double) ((r.rows() + 1) * GHexRegion.ROW_STEP));
            // The clicked point divided by s must equal the view offset plus half the visible
            // area, within one pixel. The width used leaves out 150 pixels: with curWidth 1000,
            // the centre x is vox plus 425.
            assertEquals(100 / s, tbsg.vox() + (holder.curWidth() - 150) / 2, 1);
            assertEquals(50 / s, tbsg.voy() + holder.curHeight() / 2, 1);
        });
    }

    @Test
    void gameOver() throws Exception {
        edt(() -> {
            choose("New Game", "Start");
            GDeckSet[] players = tbsg.getMap().getPlayers();
            assertTrue(players[1].alive());
            // Damage and then killSuiciders on the planet at 1,12 leave player 1 not alive, while
            // player 0 still is.
            city(1, 12).takeDamage(6);
            ((Planet) at(1, 12)).killSuiciders();
            assertFalse(players[1].alive());
            assertTrue(players[0].alive());
        });
    }

    @Test
    void musicAndEffects() throws Exception {
        edt(() -> {
            clip("leviathan").stop();
            tick();
            assertTrue(clip("leviathan").isRunning());
            choose("New Game", "Start");
            // Starting a game stops the menu music.
            assertFalse(clip("leviathan").isRunning());
            clip("select").stop();
            show(1, 1);
            // Showing an object on the bar plays select.
            assertTrue(clip("select").isRunning());
        });
        // The sleep runs outside edt, so the event thread stays free. After the wait, a tick
        // starts scanning3.
        Thread.sleep(700);
        edt(() -> {
            tick();
            assertTrue(clip("scanning3").isRunning());
        });
    }
}
