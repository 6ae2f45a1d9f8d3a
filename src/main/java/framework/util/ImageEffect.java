/*
 * Pixel effects on MIDP images. paintBlurEffect reads a region of src in horizontal strips into
 * the static temp buffer, runs blurDesaturateBlock over each strip and draws the strip straight
 * onto g. The effect_ methods instead read every pixel through getPixels, recolour each pixel on
 * its own and return a new alpha-enabled image from drawPixels. The strip buffer is one static
 * array shared by every caller of paintBlurEffect.
 */
package framework.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageEffect {

	/**
	 * Holds 10000 ints, so a strip can hold at most 10000 / width rows.
	 */
	public static int[] temp = new int[10000];
	// blur effect type
	public static final int BLUR_LEFT  = 1;
	public static final int BLUR_RIGHT = 2;
	public static final int BLUR_BOTH  = 3;
	
	public static void paintBlurEffect(Image src,Graphics g,int x,int y,int width,int height,int blurAmount,int desAmount,int blurType) {
		try {
			// The blend factor is later divided by 128 with >> 7, so taking it modulo 128 keeps it
			// in 0..127; for example, 200 becomes 72.
			int d = blurAmount % 128, yy = 0, block;
			boolean done = false;
			int[] buf = temp;
			int maxBlock = temp.length/width;
			while (!done) {
				block = height-yy;
				// Example with width 240: maxBlock is 41, so strips are 40 rows. For height 100
				// the strips are 40, 40 and then the last 20, which sets done.
				if (block>maxBlock) {
					block = maxBlock-1;
				} else {
					done = true;
				}
				int size = width*block;
				// The offset is 0 and the scan length is width, so the strip fills buf row by row
				// from the start.
				src.getRGB(buf, 0, width, x, y+yy, width, block);
				blurDesaturateBlock(size,buf, d, desAmount,blurType);
				g.drawRGB(buf, 0, width, x, y+yy, width, block, false);
				yy += block;
			} 
		}catch(Exception e) {
			CatLog.printError(e);
		}
	}
	
	/**
	 * Treats the size pixels as one continuous run, so the blur carries across row ends. Results
	 * carry no alpha byte, which works because paintBlurEffect draws them with processAlpha false.
	 * BLUR_BOTH runs the backward pass first and then the forward pass.
	 */
	static void blurDesaturateBlock(int size,int buf[],int blurAmount,int desAmount,int burType) {
		int r1=0, g1=0, b1=0, r1b1=0;
		int lum;
		if ((burType&BLUR_LEFT)==BLUR_LEFT) {
			// Walks from the last pixel to the first, so the smear trails right to left. Each
			// output is the current pixel moved toward the previous output by blurAmount/128; with
			// 64, it lands halfway.
			for (int k = size-1; k>=0; --k) {
				int c2 = buf[k],r2b2 = (c2 & 0x00ff00ff),g2 = (c2 & 0x0000ff00);
				// Red and blue are blended together in packed form. Since + binds tighter than &,
				// the mask clears any borrow that spills between the channels.
				r1b1 = (((r1b1-r2b2)*blurAmount) >> 7)+r2b2 & 0x00ff00ff;
				g1 = (((g1-g2)*blurAmount) >> 7)+g2 & 0x0000ff00;
				int color = r1b1 | g1;
				buf[k] = color;
			}
		}
		// The forward pass keeps r1, g1 and b1 at their packed bit positions, blends them like the
		// backward pass, and then pulls each one toward grey.
		if ((burType&BLUR_RIGHT)==BLUR_RIGHT) {
			for (int k = 0 ; k<size; ++k) {
				int c2 = buf[k];
				int r2 = c2 & 0x00ff0000,g2 = c2 & 0x0000ff00,b2 = c2 & 0x000000ff;
				r1 = r2+(((r1-r2)*blurAmount) >> 7);
				g1 = g2+(((g1-g2)*blurAmount) >> 7);
				b1 = b2+(((b1-b2)*blurAmount) >> 7);
				// Approximates luminance as (r+g+b+16)/4; white gives (765+16)>>2 = 195.
				lum = (((r1 >> 16)+(g1 >> 8)+b1+16) >> 2);
				int desR = (lum << 16);
				int desG = (lum << 8);
				int desB = lum;
				// desAmount 0 keeps the blurred colour and 127 lands almost on the grey value.
				desR = r1+(((desR-r1)*desAmount) >> 7);
				desG = g1+(((desG-g1)*desAmount) >> 7);
				desB = b1+(((desB-b1)*desAmount) >> 7);
				int color = (desR & 0x00ff0000) | (desG & 0x0000ff00) | desB;
				buf[k] = color;
			}
		} 
	}
	
	/**
	 * Scales each channel by its luma weight without summing, which darkens and tints the image.
	 * White (255,255,255) becomes (76,149,29).
	 */
	public static Image effect_hoodwink(Image src){
		
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int[] srcPixels = getPixels(src);
		for(int i = 0;i<srcH;i++){
			for(int ii = 0;ii<srcW;ii++){
				int argb = srcPixels[i*srcW+ii];
			    // The shift sign-extends when alpha is 128 or more, but a << 24 puts the same top
			    // byte back, so alpha survives unchanged.
			    int a = (argb & 0xff000000) >> 24;
	            int r = (argb & 0x00ff0000) >> 16;
	            int g = (argb & 0x0000ff00) >> 8;
	            int b = (argb & 0x000000ff);			
	            r = (int) (0.299*r);
	            g = (int) (0.587*g);
	            b = (int) (0.114*b);
				srcPixels[i*srcW+ii] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return drawPixels(srcPixels,srcW,srcH);
	}
	
	public static Image effect_black_white(Image src){
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int[] srcPixels = getPixels(src);
		for(int i = 0;i<srcH;i++){
			for(int ii = 0;ii<srcW;ii++){
				int argb = srcPixels[i*srcW+ii];
			    int a = (argb & 0xff000000) >> 24;
	            int r = (argb & 0x00ff0000) >> 16;
	            int g = (argb & 0x0000ff00) >> 8;
	            int b = (argb & 0x000000ff);
	            // Weighted sum written to all three channels; pure red 255 gives grey 76.
	            int temp = (int) (0.299*r+0.587*g+0.114*b);
	            r = temp;
	            g = temp;
	            b = temp;
				srcPixels[i*srcW+ii] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return drawPixels(srcPixels,srcW,srcH);
	}
	public static Image effect_negative(Image src){
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int[] srcPixels = getPixels(src);
		for(int i = 0;i<srcH;i++){
			for(int ii = 0;ii<srcW;ii++){
				int argb = srcPixels[i*srcW+ii];
			    int a = (argb & 0xff000000) >> 24;
	            // Subtracting from 0xff inverts each colour channel; alpha is carried over as is.
	            int r = 0xff-( (argb & 0x00ff0000) >> 16);
	            int g = 0xff-( (argb & 0x0000ff00) >> 8);
	            int b = 0xff-( (argb & 0x000000ff));
				srcPixels[i*srcW+ii] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return drawPixels(srcPixels,srcW,srcH);
	}
	/**
	 * 聚光灯效果
	 * @param src 底图
	 * @param contrast1 圈内对比度(0-10.0)
	 * @param light1 圈内光亮   正数
	 * @param contrast2 圈外对比度(0-10.0)
	 * @param light2 圈外光亮   负数 变黑
	 * @param x 圆心x坐标
	 * @param y 圆心y坐标
	 * @param rad 圆直径
	 * @return
	 */
	public static Image effect_light_contrast(Image src,double contrast1,int light1,double contrast2,int light2,int x,int y,int rad){
		// Builds a mask the size of src: a black image with a filled red circle of diameter rad
		// centred on x, y.
		Image tmp= Image.createImage(src.getWidth(), src.getHeight());
		Graphics g1 = tmp.getGraphics();
		g1.setColor(0x000000);
		g1.fillRect(0, 0, tmp.getWidth(), tmp.getHeight());
		g1.setColor(0xff0000);
		g1.fillArc(x-rad/2, y-rad/2, rad, rad, 0,360);
		
		int[]  tempPixels = getPixels(tmp);
		
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int [] srcPixels = getPixels(src);
		
		for(int i = 0;i<srcH;i++){
			for(int ii = 0;ii<srcW;ii++){
				int argb = srcPixels[i*srcW+ii];
			    int a = (argb & 0xff000000) >> 24;
	            int r =   (argb & 0x00ff0000) >> 16;
	            int g =  (argb & 0x0000ff00) >> 8;
	            int b =   (argb & 0x000000ff);
	            
	            // Only mask pixels that read back as exactly pure red get the inside settings; for
	            // example, contrast1 1.2 and light1 10 turn a channel value of 100 into 130.
	            if((tempPixels[i*srcW+ii] & 0xffffff)==0xff0000){
	            	r = (int) (r*contrast1+light1);
	            	g = (int) (g*contrast1+light1);
	            	b = (int) (b*contrast1+light1);
	            }else{
	            	r = (int) (r*contrast2+light2);
	            	g = (int) (g*contrast2+light2);
	            	b = (int) (b*contrast2+light2);
	            }
	            // Clamping to 0..255 before packing stops an out-of-range channel from spilling
	            // into its neighbour's bits.
	            if(r>255){
	            	r=255;
	            }else if(r<0){
	            	r=0;
	            }
	            if(g>255){
	            	g=255;
	            }else if(g<0){
	            	g=0;
	            }
	            if(b>255){
	            	b=255;
	            }else if(b<0){
	            	b=0;
	            }
	            srcPixels[i*srcW+ii] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return drawPixels(srcPixels,srcW,srcH);
	}
    
	/**
	 * Returns a row-major w*h array, so pixel (col, row) sits at row*w + col, the index every
	 * effect loop uses.
	 */
	public static int[] getPixels(Image src){
		int   w = src.getWidth();
        int   h = src.getHeight();
        int  []  pixels = new int[w*h];
        src.getRGB(pixels, 0, w, 0, 0, w, h);
        return pixels;
	}
	
	public static Image drawPixels(int []  pixels,int w,int h){
		// processAlpha is true, so each pixel's top byte becomes its alpha in the new image.
		return Image.createRGBImage(pixels, w, h, true);
	}
}
