package colision17;

//Este hilo se encarga de mover las partículas del canvas según el último
//mensaje recibido: 0 para el movimiento, 1 da un solo paso y 2 lo mantiene
class Hilo extends Thread {
    ColisionApplet17 applet;
    int msg=0; //Último mensaje recibido

    //Constructor
    public Hilo(ColisionApplet17 applet) {
        this.applet = applet;
    }

    //Este método recoge un mensaje; sólo espera a que acabe el paso en curso
    public synchronized void putMsg(int msg) {
        this.msg = msg;
        notify();
    }

    //Este método se ejecuta al iniciar el hilo
    public void run() {
        try {
            while (true) {
                //Cada paso se da con el cerrojo, así tras un 0 no se da ninguno más
                synchronized (this) {
                    while (msg==0) wait();
                    // Cleared before the step, so after this one step the loop waits again for a
                    // new message.
                    if (msg==1) msg=0; //Tras un solo paso se para
                    applet.canvas.mover();
                }
                // Sleeping outside the lock lets putMsg get in between steps instead of waiting
                // out the pause.
                sleep(10);//Pausa para que se vea el movimiento
            }
        } catch (InterruptedException e) { }
    }
}
