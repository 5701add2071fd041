package colision17;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class ColisionApplet17 extends Applet {

    Panel Panel1 = new Panel();
    Panel Panel2 = new Panel();
    Panel Panel3 = new Panel();
    Panel Panel4 = new Panel();
    Panel Panel5 = new Panel();
    Label label1 = new Label();
    TextField textMasa1 = new TextField();
    Label label2 = new Label();
    TextField textMasa2 = new TextField();
    Button btnEmpieza = new Button();
    Button btnPausa = new Button();
    Button btnPaso = new Button();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    Hilo hilo;
    MiCanvas canvas;
    boolean bPausa = true;
    Button btnInicio = new Button();
    FlowLayout flowLayout3 = new FlowLayout();
    //La imagen de la marca
    Image marca;

    /** Inicializa el applet. **/
    public void init() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Este método se utiliza para inicializar el applet
    private void jbInit() throws Exception {
        /** Lee el 'width' y 'height' del Applet y establece su tamaño. */
        int ancho=Integer.parseInt(getParameter("WIDTH"));
        // A missing or non-numeric WIDTH or HEIGHT makes parseInt throw. init then only prints the
        // trace, and the rest of the layout is never built.
        int alto=Integer.parseInt(getParameter("HEIGHT"));
        setSize(new Dimension(ancho,alto));
        
        //Establecemos los colores
        canvas = new MiCanvas(this);//Establecemos la clase 'applet' como padre
        hilo = new Hilo(this);
        Panel1.setBackground(Color.lightGray);
        Panel3.setBackground(Color.gray);
        Panel2.setLayout(borderLayout2);
        Panel3.setLayout(flowLayout3);
        Panel5.setLayout(flowLayout2);
        Panel4.setLayout(flowLayout1);
        Panel1.setLayout(borderLayout4);
        label1.setText("Masa 1");
        textMasa1.setText("1");
        textMasa1.setColumns(4);
        label2.setText("Masa 2");
        textMasa2.setText("3");
        textMasa2.setColumns(4);
        flowLayout3.setVgap(15);

        //Definimos la clase 'accion' para capturar los eventos
        Accion accion = new Accion(this);
        btnInicio.addActionListener(accion);
        btnEmpieza.addActionListener(accion);
        btnPausa.addActionListener(accion);
        btnPaso.addActionListener(accion);
        btnEmpieza.setLabel("Empieza");
        // The padding keeps the width close to Continua. Accion sends any label it does not
        // recognise to the toggle.
        btnPausa.setLabel("  Pausa  ");//Para colocarlo en el mismo sitio que continua
        btnPaso.setLabel("Paso");
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setVgap(1);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setVgap(1);
        btnInicio.setLabel("Inicio");
        setLayout(borderLayout3);
        add(Panel1, BorderLayout.SOUTH);
        add(canvas, BorderLayout.CENTER);
        Panel1.add(Panel2, BorderLayout.WEST);
        Panel2.add(Panel4, BorderLayout.NORTH);
        Panel4.add(label1, null);
        Panel4.add(textMasa1, null);
        Panel2.add(Panel5, BorderLayout.CENTER);
        Panel5.add(label2, null);
        Panel5.add(textMasa2, null);
        Panel1.add(Panel3, BorderLayout.CENTER);
        Panel3.add(btnInicio, null);
        Panel3.add(btnEmpieza, null);
        Panel3.add(btnPausa,null);
        Panel3.add(btnPaso, null);
        // Buttons unlock in order: Inicio enables Empieza, and Empieza enables Pausa and Paso.
        btnEmpieza.setEnabled(false);
        btnPausa.setEnabled(false);
        btnPaso.setEnabled(false);

        //Cargamos la imagen
        MediaTracker tracker = new MediaTracker(this);
        //Cargamos la imagen de la marca con la flecha que indica
        //la posición inicial.
        marca = this.getImage(this.getDocumentBase(), "marca1.gif");
        tracker.addImage(marca,0);
        // Blocks until the image loads or fails. An interrupt is ignored, so marca may still be
        // incomplete when first drawn.
        try { tracker.waitForID(0); }
        catch (InterruptedException e) { }

        //Iniciamos el hilo
        hilo.start();
    }
    
    /** Este método se ejecuta cuando se presiona el botón 'INICIO'*/
    void btnInicio_actionPerformed(ActionEvent e) {
        // Message 0 stops the motion before the particles are put back at the start.
        hilo.putMsg(0);
        btnEmpieza.setEnabled(true);
        canvas.setInicio();//Establecemos los valores iniciales de la simulación
    }
    
    /** Este método se ejecuta cuando se presiona el botón 'EMPIEZA'*/
    void btnEmpieza_actionPerformed(ActionEvent e) {
        //Recogemos los valores de las masas.
        // They are parsed first, so non-numeric text makes valueOf throw before anything changes.
        double masa1=Double.valueOf(textMasa1.getText()).doubleValue();
        double masa2=Double.valueOf(textMasa2.getText()).doubleValue();
        btnPausa.setEnabled(true);
        btnPaso.setEnabled(true);
        btnPausa.setLabel("  Pausa  ");
        // bPausa true means the next toggle press pauses. It must stay in step with the button
        // label.
        bPausa=true;
        canvas.setNuevo(masa1,masa2);//Establecemos la nueva simulación
        hilo.putMsg(2);//Mandamos el valor 2 para que empiece el movimiento
    }
    
    /** Este método se ejecuta cuando se presiona el botón 'PASO' */
    void btnPaso_actionPerformed(ActionEvent e) {
        // After a step the motion is left stopped, so the toggle offers Continua and its next
        // press sends 2.
        hilo.putMsg(1);
        btnPausa.setLabel("Continua");
        bPausa=false;
    }
    
    /** Este método se ejecuta cuando se presiona el botón 'PAUSA/CONTINUA' */
    void btnPausa_actionPerformed(ActionEvent e) {
        // Each press alternates between sending 0 and 2. The label and the flag change together.
        if (bPausa) {
            hilo.putMsg(0);//Mandamos 0 para parar el movimiento
            btnPausa.setLabel("Continua");
            bPausa=false;
        } else {
            btnPausa.setLabel("  Pausa  ");
            hilo.putMsg(2);//El movimiento continua
            bPausa=true;
        }
    }

    /** Retorna la información del Applet */
    public String getAppletInfo() {
        return("(C) Autor Ejemplo. Centro Ejemplo");
    }
}
