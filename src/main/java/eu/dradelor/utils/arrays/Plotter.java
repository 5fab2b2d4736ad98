package eu.dradelor.utils.arrays;

public class Plotter {

	public static void main(String[] args) {
		double[][] points = plotCircle(0,0,100,100);
		for(int i=0;i<points[0].length;i++)
			System.out.println(points[0][i]+"\t"+points[1][i]);

	}
	
	/**
	 * Returns nopoints positions spaced evenly by arc length around centre (a,b); row 0 holds x,
	 * row 1 holds y.
	 */
	public static double[][] plotCircle(double a,double b,double radius,double nopoints){
		double[][] xy = new double[2][(int) nopoints];
	    // we need a list with xy coordinates for our points on the circle
	    double r = radius;
	    // the formula for perimeter of a circle is P = 2.PI.R
	    double c = 2 * Math.PI * r;
	    // find out the distance in between the nopoints
	    double p = c/nopoints;
	    //populate the list
	    double i=0;
	    for (int j = 0; j < nopoints; j++)
	    {
	        // The first point is one step past angle 0 and the last lands at 360 degrees,
	        // (a+radius, b); radius 100 with 100 points gives 3.6 degree steps.
	        i+=p;
	        // we have a distance travelled. we need to know the angle this corresponds to
	        double angdeg=i*360.0/(2*Math.PI*r);
	        // now convert angle to radians. no magic here simple conversion
	        double angrad=angdeg*(Math.PI/180.0f);
	        // cos gives the relative x for a unit circle, adjust for radius
	        double x = r*Math.cos(angrad);
	        xy[0][j] = x+a;
	        double y = Math.sqrt((r*r) - (x*x))+b;
	        // Past half the perimeter the negative root is taken, so the points continue round the
	        // lower half.
	        if(i> Math.PI *r)
	        	y = -Math.sqrt((r*r) - (x*x))+b;
	        xy[1][j] = y;
	    }
	    return xy;
	}
}
