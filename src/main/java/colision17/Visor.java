package colision17;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

//Esta clase hace las veces del anfitrión del applet (el navegador o el appletviewer,
//que ya no existen): lo coloca en una ventana, le da los parámetros WIDTH y HEIGHT
//y le carga las imágenes que pide.
public class Visor implements AppletStub, AppletContext {

    //Arranca el applet en una ventana
    public static void main(String[] args) {
        Frame ventana = new Frame("ColisionApplet17");
        ColisionApplet17 applet = new ColisionApplet17();
        // The stub is set before init so that getParameter and getImage already work inside init.
        applet.setStub(new Visor());
        applet.init();
        //El applet conserva el tamaño que establece jbInit
        applet.setPreferredSize(applet.getSize());
        ventana.add(applet);
        ventana.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole process, including the thread that moves the
                // particles.
                System.exit(0);
            }
        });
        ventana.pack();
        ventana.setVisible(true);
        applet.start();
    }

    //Los parámetros de la etiqueta <applet>
    public String getParameter(String nombre) {
        // A null name throws here, because equals is called on it.
        if (nombre.equals("WIDTH")) return "400";
        if (nombre.equals("HEIGHT")) return "300";
        return null;
    }

    //El documento está junto a marca1.gif, así getImage la encuentra
    public URL getDocumentBase() {
        // This is null if marca1.gif is not next to this class.
        return Visor.class.getResource("marca1.gif");
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public AppletContext getAppletContext() { return this; }
    public boolean isActive() { return true; }
    public URL getCodeBase() { return null; }
    public void appletResize(int ancho, int alto) {}
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String nombre) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String destino) {}
    public void showStatus(String estado) {}
    public void setStream(String clave, InputStream stream) {}
    public InputStream getStream(String clave) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
