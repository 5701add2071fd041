/*
 * Drives the applet end to end: each test launches it through Visor.main, takes the newest frame
 * and its first component, and waits until the canvas has painted before acting. Button presses
 * call the registered listeners directly on the event dispatch thread, mouse events are dispatched
 * to the canvas, and colours are read by having update draw into an off-screen image. Results are
 * checked by polling fields shared with the movement thread through a bounded wait instead of
 * fixed sleeps. After each test the thread is interrupted and the window disposed.
 */
package colision17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

//Prueba cada acción del usuario sobre el applet que arranca Visor.main
public class ColisionApplet17Test {
    Frame ventana;
    ColisionApplet17 applet;
    MiCanvas canvas;

    @Before
    public void arranca() throws Exception {
        Visor.main(new String[0]);
        Frame[] ventanas = Frame.getFrames();
        // Relies on the frame that Visor.main just built coming last in Frame.getFrames(), since
        // frames from earlier tests can still be listed there.
        ventana = ventanas[ventanas.length-1];
        // Visor.main adds the applet as the frame's only component, hence index 0.
        applet = (ColisionApplet17) ventana.getComponent(0);
        canvas = applet.canvas;
        espera(() -> canvas.escala > 0); //El canvas ya se ha pintado
    }

    @After
    public void cierra() {
        // Hilo.run leaves its loop when wait or sleep throws InterruptedException, so the thread
        // does not outlive the test.
        applet.hilo.interrupt();
        ventana.dispose();
    }

    //Espera, con un límite amplio, a que se cumpla la condición
    static void espera(BooleanSupplier condicion) throws InterruptedException {
        // Up to 1000 polls of 20 ms, about 20 seconds, then the final assertion fails the test if
        // the condition still does not hold.
        for (int i=0; i<1000 && !condicion.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(condicion.getAsBoolean());
    }

    //Con el cerrojo del hilo no hay ningún paso a medias, y sin mensaje no habrá otro
    boolean parado() {
        // Taking the lock waits out any mover() call in progress, because Hilo.run calls it inside
        // synchronized(this).
        synchronized (applet.hilo) {
            return applet.hilo.msg == 0;
        }
    }

    //Pulsa el botón a través del oyente que registró jbInit
    void pulsa(Button boton) throws Exception {
        // invokeAndWait returns only after every listener has run; an exception thrown by a
        // listener reaches the caller wrapped in InvocationTargetException.
        EventQueue.invokeAndWait(() -> {
            ActionEvent e = new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getActionCommand());
            for (ActionListener oyente : boton.getActionListeners()) oyente.actionPerformed(e);
        });
    }

    void raton(int id, int x, int y) throws Exception {
        // BUTTON1_DOWN_MASK together with BUTTON1 makes each event look like a left-button press,
        // drag or release.
        EventQueue.invokeAndWait(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, 0,
                InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    //Color del canvas en el punto, dibujado como lo dibuja update
    Color color(int x, int y) throws Exception {
        BufferedImage imagen = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Calling update directly gives the same picture the screen would get, without waiting for
        // a repaint.
        EventQueue.invokeAndWait(() -> canvas.update(imagen.getGraphics()));
        return new Color(imagen.getRGB(x, y));
    }

    //Color del círculo de energía a un cuarto de radio de su centro
    Color colorEnergia(int dx, int dy) throws Exception {
        // With dx and dy each -1, 0 or 1, the sample moves r/2 along each axis, so (-1,-1) lands
        // in the upper-left quadrant and (1,1) in the lower-right.
        int r = (canvas.wAlto-6*canvas.cAlto)/2;
        return color(canvas.wAncho-r-canvas.cAlto+dx*r/2, canvas.cAncho+r+dy*r/2);
    }

    void empieza() throws Exception {
        pulsa(applet.btnInicio);
        pulsa(applet.btnEmpieza);
        // A positive t shows the thread has taken at least one step.
        espera(() -> canvas.t > 0);
    }

    @Test
    public void arranque() throws Exception {
        assertTrue(ventana.isShowing());
        // 400 and 300 are the WIDTH and HEIGHT that Visor.getParameter returns.
        assertEquals(400, applet.getWidth());
        assertEquals(300, applet.getHeight());
        assertTrue(canvas.getHeight() > 0);
        assertEquals("1", applet.textMasa1.getText());
        assertEquals("3", applet.textMasa2.getText());
        assertTrue(applet.btnInicio.isEnabled());
        assertFalse(applet.btnEmpieza.isEnabled());
        assertFalse(applet.btnPausa.isEnabled());
        assertFalse(applet.btnPaso.isEnabled());
        assertEquals(0, canvas.t, 0);
        assertEquals(8, applet.marca.getWidth(null));
        assertEquals(Color.lightGray, colorEnergia(0, 0));
        assertEquals(Color.red, color(canvas.flecha.x+4, canvas.flecha.y+4));
    }

    @Test
    public void inicio() throws Exception {
        empieza();
        pulsa(applet.btnInicio);
        espera(this::parado);
        assertEquals(0, canvas.t, 0);
        assertEquals(canvas.x, canvas.xIzq, 0);
        assertEquals(canvas.x, canvas.xDcha, 0);
        assertTrue(applet.btnEmpieza.isEnabled());
        assertEquals(Color.lightGray, colorEnergia(0, 0));
        assertEquals(Color.red, color(canvas.flecha.x+4, canvas.flecha.y+4));
    }

    @Test
    public void empiezaRepartiendoLaEnergia() throws Exception {
        pulsa(applet.btnInicio);
        applet.textMasa1.setText("");
        // An empty mass makes the listener throw; buttons staying disabled and bEmpieza staying
        // false show that nothing started.
        assertThrows(InvocationTargetException.class, () -> pulsa(applet.btnEmpieza));
        assertFalse(applet.btnPausa.isEnabled());
        assertFalse(applet.btnPaso.isEnabled());
        assertFalse(canvas.bEmpieza);

        applet.textMasa1.setText("2");
        applet.textMasa2.setText("5");
        pulsa(applet.btnEmpieza);
        espera(() -> canvas.t > 0);
        // With masses 2 and 5 equal momenta give 2*vIzq = 5*vDcha, and q is the kinetic energy
        // ½·2·vIzq² + ½·5·vDcha².
        assertEquals(2*canvas.vIzq, 5*canvas.vDcha, 1e-9);
        assertEquals(canvas.q, canvas.vIzq*canvas.vIzq + 2.5*canvas.vDcha*canvas.vDcha, 1e-9);
        assertTrue(canvas.xIzq < canvas.x && canvas.xDcha > canvas.x);
        //La parte roja (izquierda, 5/7 de q) cubre el cuadrante superior izquierdo
        assertEquals(Color.red, colorEnergia(-1, -1));
        assertEquals(Color.blue, colorEnergia(1, 1));
    }

    @Test
    public void paraSoloTrasLosMargenes() throws Exception {
        empieza();
        espera(this::parado);
        // The movement only stops once the left particle is past -0.2 and the right one past 1.2.
        assertTrue(canvas.xIzq < -0.2);
        assertTrue(canvas.xDcha > 1.2);
    }

    @Test
    public void pausaYContinua() throws Exception {
        empieza();
        pulsa(applet.btnPausa);
        // Read right after the pause; once parado holds, t must not have moved beyond it.
        double t = canvas.t;
        assertEquals("Continua", applet.btnPausa.getLabel());
        espera(this::parado);
        assertEquals(t, canvas.t, 0);
        pulsa(applet.btnPausa);
        assertEquals("  Pausa  ", applet.btnPausa.getLabel());
        espera(() -> canvas.t > t);
    }

    @Test
    public void pasoAPaso() throws Exception {
        empieza();
        pulsa(applet.btnPausa);
        espera(this::parado);
        double t = canvas.t;
        pulsa(applet.btnPaso);
        // Message 1 is reset to 0 after one step, so both conditions together mean exactly one
        // step of dt.
        espera(() -> canvas.t > t && parado());
        assertEquals(t+canvas.dt, canvas.t, 0);
        assertEquals("Continua", applet.btnPausa.getLabel());
    }

    @Test
    public void arrastraLaMarca() throws Exception {
        int x0 = canvas.flecha.x+4, y = canvas.flecha.y+8;
        raton(MouseEvent.MOUSE_PRESSED, x0, y);
        raton(MouseEvent.MOUSE_DRAGGED, x0+40, y);
        // Dragging 40 pixels at escala pixels per unit moves x from 0.5 by 40/escala, within one
        // pixel.
        assertEquals(0.5+40/canvas.escala, canvas.x, 1/canvas.escala);
        assertEquals(canvas.x, canvas.xIzq, 0);
        raton(MouseEvent.MOUSE_DRAGGED, x0+2000, y);
        // Dragging far past either edge clamps x to 1 or 0.
        assertEquals(1, canvas.x, 0);
        raton(MouseEvent.MOUSE_DRAGGED, x0-2000, y);
        raton(MouseEvent.MOUSE_RELEASED, x0-2000, y);
        assertEquals(0, canvas.x, 0);
        assertEquals(0, canvas.xDcha, 0);

        empieza();
        // Starting from x = 0, the right particle is at vDcha*t and the left one at -vIzq*t, so
        // vIzq is a speed towards the left.
        assertEquals(canvas.vDcha*canvas.t, canvas.xDcha, 1e-9);
        assertEquals(-canvas.vIzq*canvas.t, canvas.xIzq, 1e-9);
    }
}
