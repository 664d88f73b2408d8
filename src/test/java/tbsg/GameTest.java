package tbsg;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Drives a real TBSG in the game window as the user does: through its mouse and key
 * handlers, on the event thread.  Runs with game/ as working directory; the .ini files
 * there are put back as they were after each test.
 */
abstract class GameTest {
    /**
     * These are saved before each test and put back after it.
     */
    static final String[] INI = {"soundoptions.ini", "gameplay.ini", "lastmap.ini"};
    static final int TOP_X = 920, TOP_Y = 70, BOTTOM_Y = 620; // the game bar's boxes
    static GTBSGHolder holder;
    TBSG tbsg;
    private final Map<String, byte[]> kept = new HashMap<>();
    private final List<File> made = new ArrayList<>();

    interface Step { void run() throws Exception; }

    static void edt(Step step) throws Exception {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try { step.run(); } catch (Exception e) { throw new RuntimeException(e); }
            });
        } catch (InvocationTargetException e) {
            // Unwraps both the InvocationTargetException and the RuntimeException made in the
            // lambda, so a test sees the step's own exception. An AssertionError is not caught in
            // the lambda and comes through as itself.
            Throwable c = e.getCause() instanceof RuntimeException && e.getCause().getCause() != null ? e.getCause().getCause() : e.getCause();
            if (c instanceof Error) throw (Error) c;
            throw (Exception) c;
        }
    }

    @BeforeAll
    static void window() throws Exception {
        // One window serves every test of the run.
        if (holder == null) edt(() -> holder = new GTBSGHolder(false));
    }

    @BeforeEach
    void fresh() throws Exception {
        for (String f : INI) {
            File file = new File(f);
            kept.put(f, file.exists() ? Files.readAllBytes(file.toPath()) : null);
            // The files are deleted so each test starts from the game's defaults; lastmap.ini is
            // then pointed at sample.map.
            file.delete();
        }
        write("lastmap.ini", "sample.map");
        edt(() -> tbsg = new TBSG(holder, false));
    }

    @AfterEach
    void putBack() throws Exception {
        edt(() -> {
            // Closes every other frame, such as the MiniMap or windows opened by GTBSGHolder.main.
            for (Frame f : Frame.getFrames())
                if (f != holder) f.dispose();
        });
        for (String f : INI) {
            if (kept.get(f) == null) new File(f).delete();
            else Files.write(new File(f).toPath(), kept.get(f));
        }
        for (File f : made) f.delete();
    }

    File write(String name, String text) throws Exception {
        File f = new File(name);
        Files.writeString(f.toPath(), text);
        // The .ini files are left out here because putBack restores them instead of deleting them.
        if (!Arrays.asList(INI).contains(name)) made.add(f);
        return f;
    }

    static String read(String name) throws Exception {
        return Files.readString(new File(name).toPath());
    }

    MouseEvent mouse(int id, int x, int y) {
        return new MouseEvent(holder, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    /** Presses the mouse at one point, drags it to another and lets go there. */
    void drag(int x1, int y1, int x2, int y2) {
        tbsg.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x1, y1));
        // A move halfway is sent between press and release, so the handlers see a drag.
        tbsg.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2));
        tbsg.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x2, y2));
        tbsg.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x2, y2));
    }

    void key(int code, char c) {
        tbsg.keyPressed(new KeyEvent(holder, KeyEvent.KEY_PRESSED, 0, 0, code, c));
        tbsg.keyReleased(new KeyEvent(holder, KeyEvent.KEY_RELEASED, 0, 0, code, c));
    }

    void tick() {
        tbsg.actionPerformed(new ActionEvent(holder, ActionEvent.ACTION_PERFORMED, "tick"));
    }

    DragMenuCreator menu() throws Exception {
        Object m = tbsg.getGUI().get(o -> o instanceof DragMenu);
        Field f = DragMenu.class.getDeclaredField("creator");
        f.setAccessible(true);
        return (DragMenuCreator) f.get(m);
    }

    List<String> options() throws Exception {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < menu().numOptions(); i++) l.add(menu().getOption(i));
        return l;
    }

    /** Drags a menu option into the box at the bottom of the screen. */
    void dragOption(String text) throws Exception {
        int i = options().indexOf(text);
        if (i < 0) throw new AssertionError(text + " not in " + options());
        // The info text takes 16 px a line below y 60, and options are 40 px apart. With 3 info
        // lines, option 2 is grabbed at y=60+48+80+15=203.
        int top = 60 + menu().getInfoText().split("\n").length * 16;
        drag(100, top + i * 40 + 15, 100, holder.curHeight() - 70);
    }

    void choose(String... texts) throws Exception {
        for (String t : texts) dragOption(t);
    }

    /** Starts a game on a map of one system (plus a second one behind a warp at 0,9) with homeworlds at 0,0 and 7,9 and these objects: "row,col *Object(…)" lines, modifiers after them. */
    void play(String... objects) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList(objects));
        all.add("0,0 *Planet(0, 0, 200, 60, 0, 0, 0)");
        all.add("0,9 *Warp(1)");
        all.add("7,9 *Planet(1, 1, 200, 0, 60, 0, 0)");
        // Sorted by tile because GMap hands out the 'o' tiles in row order.
        all.sort((a, b) -> Integer.compare(tile(a), tile(b)));
        // 8 rows of 10; the column must stay under 10 for tile() to be unique.
        char[][] grid = new char[8][10];
        StringBuilder map = new StringBuilder("maps2\nmname0,Home\nmname1,Away\nmap0\nwidth10\nheight8\n");
        for (char[] row : grid) Arrays.fill(row, 'e');
        for (String o : all) grid[tile(o) / 10][tile(o) % 10] = 'o';
        for (char[] row : grid) map.append('r').append(row).append('\n');
        map.append("objects\n");
        // Drops the "row,col " prefix; modifier lines after a newline pass through as they are.
        for (String o : all) map.append(o.substring(o.indexOf(' ') + 1)).append('\n');
        // The second system's only 'o' tile holds the warp back to system 0.
        map.append("end objects\nmap1\nwidth6\nheight4\nrennnnn\nreoeeee\nreeeeee\nreeeeee\nobjects\n*Warp(0)\nend objects\n");
        write("junit.map", map.toString());
        write("lastmap.ini", "junit.map");
        // true starts the game at once, without the menu.
        tbsg = new TBSG(holder, true);
    }

    private static int tile(String o) {
        String[] rc = o.substring(0, o.indexOf(' ')).split(",");
        return Integer.parseInt(rc[0]) * 10 + Integer.parseInt(rc[1]);
    }

    GObject at(int row, int col) {
        return (GObject) tbsg.getRegion().get(new ObjectAtLocationFinder(row, col));
    }

    GameBar bar() {
        return (GameBar) tbsg.getGUI().get(new GameBarFinder());
    }

    /** Drags an object from the map onto the game bar's top box. */
    void show(int row, int col) {
        // Map points are turned into screen points by subtracting the view offset.
        drag(GHexRegion.centerX(row, col) - tbsg.vox(), GHexRegion.centerY(row) - tbsg.voy(), TOP_X, TOP_Y);
    }

    /** Drags the icon with that hotkey from the game bar onto its top box. */
    void pick(char hotkey) {
        tick();
        GUIComponent icon = (GUIComponent) tbsg.getGUI().get(new HotkeyFinder(hotkey));
        if (icon == null) throw new AssertionError("no icon [" + hotkey + "] for " + bar().display());
        drag(icon.x1() + 5, icon.y1() + 5, TOP_X, TOP_Y);
    }

    /** Drags the highlighted tile over row, col into the game bar's bottom box. */
    void dropTile(int row, int col) {
        drag(GHexRegion.centerX(row, col) - tbsg.vox(), GHexRegion.centerY(row) - tbsg.voy(), TOP_X, BOTTOM_Y);
    }

    TerCity city(int row, int col) {
        ((Planet) at(row, col)).findOutModifierList();
        return (TerCity) ((DAMIcon) ((Planet) at(row, col)).modifiersList().get(new CityFinder())).object();
    }

    /** Shows the first city on the planet at row, col in the game bar, as the user does. */
    void showCity(int row, int col) {
        show(row, col);
        pick('c');
    }

    /** Answers the next file dialog with that file name (null cancels it), from another thread. */
    static void answer(String name) {
        // Runs on its own thread because the dialog blocks the event thread. It must be called
        // before the step that opens the dialog. It polls every 50 ms, 200 times, then gives up
        // quietly.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    JFileChooser c = w.isShowing() ? chooser(w) : null;
                    if (c != null) {
                        // The selection is made on the event thread.
                        SwingUtilities.invokeLater(() -> {
                            if (name == null) { c.cancelSelection(); return; }
                            c.setSelectedFile(new File(name));
                            c.approveSelection();
                        });
                        return;
                    }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        // A daemon, so a dialog that never shows does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    private static JFileChooser chooser(Component c) {
        if (c instanceof JFileChooser) return (JFileChooser) c;
        if (c instanceof java.awt.Container)
            for (Component k : ((java.awt.Container) c).getComponents()) {
                JFileChooser f = chooser(k);
                if (f != null) return f;
            }
        return null;
    }
}
