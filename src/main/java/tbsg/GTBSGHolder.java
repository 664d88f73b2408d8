/*
 * Opens a 1000 by 700 frame whose panel paints whatever image its TBSG makes for the panel's
 * current size. The TBSG gets the panel's key, mouse, motion and wheel events and is the listener
 * of a Swing timer that fires every TICK milliseconds. main builds the frame on the event dispatch
 * thread and passes on whether the first argument is "skip".
 */
package tbsg;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The window of the game: it shows the images of its TBSG, passes it every key and mouse
 * event and drives it with a timer.
 */
public class GTBSGHolder extends JFrame
{
    public static final int TICK=40; //milliseconds
    private TBSG tbsg;
    private JPanel screen;

    public GTBSGHolder(boolean skip)
    {
        super("Turn-Based Strategy Game");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        screen=new JPanel()
        {
            protected void paintComponent(Graphics g)
            {
                // The frame is made visible before the TBSG is created, so early paints find it
                // null and draw nothing.
                if(tbsg!=null)
                    g.drawImage(tbsg.getImage(curWidth(), curHeight()), 0, 0, null);
            }
        };
        screen.setPreferredSize(new Dimension(1000, 700));
        setContentPane(screen);
        pack();
        setLocation(400, 0); //beside the MiniMap window
        setVisible(true);
        // The TBSG is created after pack and setVisible, so the panel already has its laid-out
        // size from then on.
        tbsg=new TBSG(this, skip);
        screen.addKeyListener(tbsg);
        screen.addMouseListener(tbsg);
        screen.addMouseMotionListener(tbsg);
        screen.addMouseWheelListener(tbsg);
        // The panel gets key events only while it is focusable and holds the focus.
        screen.setFocusable(true);
        screen.requestFocusInWindow();
        new Timer(TICK, tbsg).start();
    }

    public int curWidth()
    {
        return screen.getWidth();
    }

    public int curHeight()
    {
        return screen.getHeight();
    }

    public static void main(String[] args)
    {
        final boolean skip=args.length>0&&args[0].equals("skip");
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new GTBSGHolder(skip);
            }
        });
    }
}
