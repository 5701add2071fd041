package colision17;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
Esta clase se encarga del movimiento y representación de las partículas. Además
se encarga de recoger eventos del ratón
*/
public class MiCanvas extends Canvas implements MouseListener, MouseMotionListener {

	ColisionApplet17 parent;//Acceso a la clase padre
	double q; //Energía potencial de ligadura
	double dt=0.005; //Paso utilizado en la simulación
	double t=0; //Tiempo de la simulación
	double x=0.5, xIzq=x, xDcha=x; //Posiciones de las partículas
	double vIzq, vDcha, mIzq; //Velocidades y masa
	boolean bEmpieza=false;
	//Indica si se está ejecutando el movimiento o no.
	int orgX, orgY; //La posición donde se encuentra el origen de (0,0)
	double escala; //La escala empleada
	int xMarca; //Última posición x del ratón durante el arrastre
	boolean bArrastrar=false; //Permite arrastrar la marca con el cursor
	Rectangle flecha = new Rectangle();
	int wAncho, wAlto; //El tamaño del canvas
  	int cAncho, cAlto;
  	//Variables para la doble buffereada
  	Image imag;
  	Graphics gBuffer;
  	Dimension dim;
  	

	//Constructor de la clase
	public MiCanvas(ColisionApplet17 parent) {
		// q is drawn once here, in the range 1 to 10, and reused for every run of this canvas.
		this.parent = parent;
		setBackground(java.awt.Color.white);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		flecha.setSize(8,16);
		//Definimos un valor q aleatorio
		q=1+9*Math.random();
	}

	//Este método calcula la escala y el origen de escalas
	void origenEscalas(Graphics g) {
		wAncho = getSize().width;
		wAlto = getSize().height;
		cAlto = g.getFontMetrics().getHeight(); //La altura del caracter;
		cAncho = g.getFontMetrics().stringWidth("0");//El ancho del caracter
		// Gives pixels per unit of x, whose range is 0 to 1, leaving four character widths on each
		// side. With width 400 and a 7-pixel "0", escala = 344 and orgX = 28.
		escala = (wAncho-8*cAncho)/1.0;//La escala es el total -8*cAncho dividido entre
		//1 que es el recorrido máximo posible. Lo divide por 1 pq es la distancia máxima
		//de recorrido que puede tener la partícula
		orgX=4*cAncho; //Origen de la escala 
		orgY=wAlto-2*cAlto;
		flecha.x = orgX+(int)(x*escala)-flecha.width/2;
		flecha.y = wAlto-cAlto;
	}

	//Este método inicia el movimiento de las partículas
	void setNuevo(double mIzq, double mDcha) {
		//Calculamos las velocidades iniciales
		t=0;
		this.mIzq=mIzq;
		// By momentum and energy conservation, mIzq*vIzq = mDcha*vDcha and the kinetic energies
		// add up to q. With masses 1 and 3 and q = 2, vIzq = sqrt(3) ≈ 1.73 and vDcha ≈ 0.58.
		vIzq=Math.sqrt(2*q/(mIzq*(1+mIzq/mDcha)));
    vDcha=mIzq*vIzq/(mDcha);
    bEmpieza=true;
    repaint();
	}

	//Este método devuelve las partículas a la posición inicial
	void setInicio() {
		t=0; 
		xIzq=xDcha=x;
		bEmpieza=false;
		repaint();
	}
	
	//Este método mueve las partículas
	void mover() {
		//Calculamos el tiempo
		t+=dt;
		xIzq=x-vIzq*t;
		xDcha=x+vDcha*t; 
		// The run stops only once both particles are past the margins, the left below -0.2 and the
		// right above 1.2.
		if (xIzq<-0.2 && xDcha>1.2) parent.hilo.putMsg(0);
    repaint();
  }
	
	//Este método dibuja la interface.
	void dibujar(Graphics g) {
		//Dibujamos el recuadro para escribir, eliminando el fondo anterior.
		g.setColor(Color.yellow);
    g.fillRect(0, wAlto-2*cAlto, wAncho, 2*cAlto);
    g.setColor(Color.black);
    g.drawRect(0, wAlto-2*cAlto, wAncho, 2*cAlto);
    g.drawString("m",wAncho-2*cAncho,wAlto-cAlto);
		
		//Dibujamos la escala
		for (int i=0;i<=10;i++) {//El recorrido posible es de 0 a 1.
			//Ponemos una escala principal cada décima
			int x=orgX+(int)((i*escala)/10.0);
			g.drawLine(x, wAlto-2*cAlto, x, wAlto-2*cAlto+cAncho);
			String texto=String.valueOf(i/10.0);
			g.drawString(texto,x-g.getFontMetrics().stringWidth(texto)/2,
					wAlto-cAlto+cAlto/4);
			if (i==10) break; //Tras la última marca principal no hay subdivisiones
			for (int j=1;j<10;j++) {
					// Minor ticks go every hundredth, with a longer one at the half.
					x=orgX+(int)(((i+j/10.0)*escala)/10.0);
					g.drawLine(x, wAlto-2*cAlto, x, wAlto-2*cAlto+cAncho/2);
					if (j==5)
						g.drawLine(x, wAlto-2*cAlto, x, wAlto-2*cAlto+3*cAncho/4);
			}
		}
		
		//Dibujamos el movimiento de las partículas
		int x = orgX+(int)(xIzq*escala);		
		g.setColor(Color.pink);
		g.fillRect(x-4*cAncho, orgY-cAlto-2, 4*cAncho, cAlto);
    g.setColor(Color.red);
    g.drawLine(x, orgY-2, x,orgY+cAncho);
    g.setColor(Color.black);
    g.drawRect(x-4*cAncho, orgY-cAlto-2, 4*cAncho, cAlto);
		x = orgX+(int)(xDcha*escala);
		g.setColor(Color.cyan);
		g.fillRect(x, orgY-cAlto-2, 4*cAncho, cAlto);
    g.setColor(Color.red);
    g.drawLine(x, orgY-2, x,orgY+cAncho);
    g.setColor(Color.black);
    g.drawRect(x, orgY-cAlto-2, 4*cAncho, cAlto);
    
		//Escribe el tiempo de simulación por pantalla.
		g.setColor(Color.black);
		Font oldFont = g.getFont();
		Font fuente = new Font("Times", Font.BOLD, 14);
		g.setFont(fuente);
		// Rounds to two decimals. t = 0.5 prints as 0.5, so a zero is appended to give 0.50.
		String numero= String.valueOf((double)Math.round(t*100)/100);//Redondeamos numero
		//Si detrás del punto tenemos un sólo caracter le añadimos un cero más
		if (numero.substring(numero.indexOf(".")).length()==2)
			numero+="0";
		String texto="t(s):"+numero;
		int ancho = g.getFontMetrics().stringWidth("0");
		g.drawString(texto, ancho, g.getFontMetrics().getHeight()+cAlto/2);
		g.setFont(oldFont);
    
    
    //Dibujamos el efecto de la marca
    if (bEmpieza) {
    	x = orgX+(int)(this.x*escala);
    	//Dibujamos la energía final
    	energiaFinal(g);
    }
		if (!bEmpieza) {//No se ejecuta el movimiento
			//Dibuja la marca indicativa de q
			g.drawImage(parent.marca, flecha.x, flecha.y,this);
    	//Dibujamos la energía inicial
    	energiaInicial(g);
    }
	}
	
	//Este método representa la energía potencial inicial que tiene el sistema
	void energiaInicial(Graphics g) {
		//Dibujamos un círculo gris
		int rEnergia=(wAlto-6*cAlto)/2; //Radio del círculo de energía
		g.setColor(Color.lightGray);
		g.fillOval(wAncho-2*rEnergia-cAlto, cAncho, 2*rEnergia, 2*rEnergia);//Dibujamos el nuevo fondo
		
	}

	//Este método representa la energía potencial del sistema
	void energiaFinal(Graphics g) {
		int rEnergia=(wAlto-6*cAlto)/2; //Radio del círculo de energía
		g.setColor(Color.blue);
		g.fillOval(wAncho-2*rEnergia-cAlto, cAncho, 2*rEnergia, 2*rEnergia);//Dibujamos el nuevo fondo
		//Calculamos la energía
		int angulo=(int)Math.round(0.5*mIzq*vIzq*vIzq*360.0/q);//Ángulo proporcional a la energía cinética de la partícula izquierda
		g.setColor(Color.red);
		g.fillArc(wAncho-2*rEnergia-cAlto, cAncho, 2*rEnergia, 2*rEnergia,0,angulo);//Dibujamos la fracción de energía
	}

//Los siguientes métodos se utilizan para la doble buffereada
	// Método sobreescrito
	public void paint(Graphics g) {
	    // update does not call origenEscalas, so the buffered drawing uses the scale from the last
	    // paint.
	    origenEscalas(g);//Calculamos la escala y el origen de escalas
			dibujar(g);
	}

	// Método sobreescrito
	public void update(Graphics g) {
    Dimension d = getSize();
    // dim is only read once gBuffer exists. The buffer is rebuilt on first use and on every
    // resize.
    if(gBuffer==null || d.width!=dim.width || d.height!=dim.height) {
	    dim = d;
	    imag = createImage(d.width, d.height);
    	gBuffer=imag.getGraphics();
    }
    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0, 0, d.width, d.height);
		dibujar(gBuffer);
	    g.drawImage(imag, 0, 0, null);
	}

//Los siguientes métodos se utilizan para mover la marca con el ratón

	//La pulsamos con el ratón
	public void mousePressed(MouseEvent ev) {
		if (flecha.contains(ev.getX(), ev.getY())) {
    xMarca=ev.getX(); //Principio de arrastre;
    bArrastrar=true;
    }
	}

  public void mouseReleased(MouseEvent ev) {
  	if (bArrastrar) {
  		bArrastrar=false;
			flecha.x+=ev.getX()-xMarca;
	 		x = (-orgX+flecha.x+flecha.width/2)/escala;
     	if (x<0) x=0;
	   	if (x>1) x=1;
	   	flecha.x=orgX+(int)(x*escala)-flecha.width/2;
			}
			// This runs on every release, even without a drag, so both particles go back to x.
			xMarca=ev.getX();
			xIzq=x; xDcha=x;
  			repaint();
  }
  
  public void mouseDragged(MouseEvent ev) {
  	int x1;
  	x1 = orgX+(int)(1*escala);
    // The arrow moves only while its centre lies on the scale. The clamp below keeps x within 0 to
    // 1.
    if (bArrastrar && (flecha.x+flecha.width/2>=orgX) && (flecha.x+flecha.width/2<=x1)){
    	flecha.x+=ev.getX()-xMarca;
     	x = (-orgX+flecha.x+flecha.width/2)/escala;
     	if (x<0) x=0;
			if (x>1) x=1;
    	flecha.x=orgX+(int)(x*escala)-flecha.width/2;
    }
		// Updated on every event so each drag adds only the movement since the previous event.
		xMarca=ev.getX();
		xIzq=x; xDcha=x;
  	repaint();
  }
  
  public void mouseClicked(MouseEvent ev) {}
  public void mouseEntered(MouseEvent ev) {}
  public void mouseExited(MouseEvent ev) {}
  public void mouseMoved(MouseEvent ev) {}


}//end of Micanvas
