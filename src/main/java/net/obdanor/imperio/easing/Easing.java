package net.obdanor.imperio.easing;

/**
 * This easing interface only declares the methods without definition. It is the Cubic.java which
 * uses these abstract methods to define the animation. The base easing interface allows for
 * multiple other classes to be created which implement different animations.
 */
public interface Easing {



    /**
     * All methods take t current time, b start value, c total change and d duration, and return b
     * at t=0 and b+c at t=d.
     */
    public double easeOut(double t, double b, double c, double d) ;

    public double easeIn(double t, double b, double c, double d);

    public double easeInOut(double t, double b, double c, double d);

}
