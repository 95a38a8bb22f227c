/*
 * Draws a scrolling ECG-style trace over a millimetre grid on a SurfaceView. init() derives pixels
 * per mm from the display's real xdpi and ydpi and sets up the paints, and onSizeChanged works out
 * how many samples fit across the width. addSamples() turns raw values into y pixel positions in
 * per-channel lists and sets drawPending; a thread started in surfaceCreated polls that flag every
 * 50 ms and calls drawFrame(), which repaints the grid and the first channel's trace. setGain,
 * setPaperSpeed and clear empty the buffers and reset the write position, and surfaceDestroyed
 * ends the polling thread.
 */
package com.yf.ymyk.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.yf.ymyk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.EcgPoint;

public class EcgSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{

	public Context mContext;
	public SurfaceHolder mSurfaceHolder;
	public ArrayList<Integer> mChannelIds = new ArrayList<Integer>();
	/**
	 * Keyed by channel id in insertion order; each list holds y pixel values one sampleSpacing
	 * apart, grows to pointsPerWidth entries and is then overwritten in place like a ring.
	 */
	public Map<Integer, ArrayList<Float>> mChannelData = new LinkedHashMap<>();

    public int majorGridColor = Color.parseColor("#FF9999");
    public int accentColor    = Color.parseColor("#CC6699");
    public int backgroundColor = Color.WHITE;

	public EcgSurfaceView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public EcgSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public EcgSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	@TargetApi(21)
	public EcgSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
		init();
	}

	private void init() {
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		//设置透明化 setFormat
		mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		
	    this.setKeepScreenOn(true);

		// The context must be an Activity; any other Context makes this cast throw during
		// construction.
		WindowManager wm = ((Activity) mContext).getWindowManager();

		DisplayMetrics metric = new DisplayMetrics();
	    wm.getDefaultDisplay().getRealMetrics(metric);

	    density = metric.density;
	    xDpi = metric.xdpi;
	    yDpi = metric.ydpi;

	    // 25.4 mm per inch, so an xdpi of 420 gives about 16.5 px/mm and a 5 mm block about 82.7
	    // px.
	    pixelsPerMmX = xDpi / 25.4f;
	    pixelsPerMmY = yDpi / 25.4f;

	    // One block is 5x5 mm.
	    gridSpacingX = 5.0f * pixelsPerMmX;
	    gridSpacingY = 5.0f * pixelsPerMmY;

	    wavePaint = new Paint();
	    wavePaint.setColor(Color.parseColor("#565756"));
	    wavePaint.setStrokeWidth(2.f);
	    wavePaint.setStyle(Paint.Style.STROKE);
	    wavePaint.setAntiAlias(true);
	    wavePaint.setDither(true);
	    wavePaint.setStrokeCap(Paint.Cap.ROUND);
	    wavePaint.setStrokeJoin(Paint.Join.ROUND);
	    waveHeight = mContext.getResources().getDimensionPixelSize(R.dimen.wave_height);
        waveMargin = mContext.getResources().getDimensionPixelSize(R.dimen.wave_margin);
        waveMarginSecond = mContext.getResources().getDimensionPixelSize(R.dimen.wave_margin1);
        // Field initializers run before the constructor body, so paperSpeed, referenceSpeed,
        // gainMmPerMv and unitsPerLsb already hold their declared values here; 25/250 makes each
        // sample advance 0.1 mm, about 1.65 px at 16.5 px/mm.
        sampleSpacing = (paperSpeed / referenceSpeed) * pixelsPerMmX;
        pixelsPerUnit = pixelsPerMmY * gainMmPerMv * unitsPerLsb;
        // Number of samples spanning 2 mm, rounded: 2 / 0.1 = 20; drawWaves uses it as the width
        // of the sweep gap.
        samplesPerBox = (int)(2.f * pixelsPerMmX / sampleSpacing + 0.5f);

        gridPaint = new Paint();
        gridPaint.setColor(majorGridColor);
        gridPaint.setStrokeWidth(2);

        axisPaint = new Paint();
        axisPaint.setColor(Color.parseColor("#565756"));
        axisPaint.setStrokeWidth(2);   // 线条宽度

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#565756"));
        labelPaint.setTextSize(20);
	}

    public float xDpi;
    public float yDpi;
    public float density;
    public float pixelsPerMmX;
    public float pixelsPerMmY;
    public float gridSpacingX;
    public float gridSpacingY;
    public Paint gridPaint;
    public int waveHeight;
    public float sampleSpacing;
    public float pixelsPerUnit;
    public Paint wavePaint;
    public Paint axisPaint;
    public Paint labelPaint;
    public int samplesPerBox;
    public float scaleFactor;
    public float waveThickness = 2.0f;
    public float minScale = 1.0f;

    public int viewWidth;
    public int viewHeight;
    public int waveMargin;
    public int waveMarginSecond;
    public int sampleCount = 10;  // sample count per update

    public int bufferSize = 10;
    public boolean drawPending = false;
    public int writeIndex = 0;
    public float scrollOffset;
    public int pointsPerWidth;
    public float paperSpeed = 25.f;
    public float referenceSpeed = 250.f;
    public float gainMmPerMv = 10.f;      // 2.5, 5, 10, 20, or 40 mm/mV

	public boolean finished = false;

    public String leadName = "II";
    public int    leadIndex = 0;
    public Canvas canvas;

    // ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		finished = false;
		drawBackground();

        // The thread polls instead of being signalled, so a frame can trail addSamples by up to 50
        // ms; it exits once surfaceDestroyed sets finished.
        new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while (!finished)
				{
					if (drawPending)
                        drawFrame();
					SystemClock.sleep(50);
				}
			}
		}).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
          finished = true;
    }

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		// Samples that fit across the view, e.g. 1080 px / 1.65 px gives 654; it stays 0 until the
		// first layout.
		pointsPerWidth = (int)(viewWidth / sampleSpacing);
		super.onSizeChanged(w, h, oldw, oldh);
	}

    public void clear() {

    	drawPending = false;
    	writeIndex = 0;
		mChannelData.clear();

		drawPending = true;
	}

	// ===========================================================
	// Methods
	// ===========================================================
    public void redraw() {
    	drawPending = false;
        drawBackground();
    }

    private void drawBackground() {

        // lockCanvas returns null while the surface is not ready; drawGrid then returns at once
        // and nothing is posted.
        canvas = mSurfaceHolder.lockCanvas();
        drawGrid(canvas);
        if(canvas != null)
		{
			mSurfaceHolder.unlockCanvasAndPost(canvas);
		}
    }

    /**
     * A batch may hold runs of several channels; at each change of channel writeIndex rewinds to
     * where the batch began, so all channels fill the same columns. With writeIndex 5 and samples
     * ch1, ch1, ch2, ch2, both channels write slots 5 and 6 and writeIndex ends at 7.
     */
    public void addSamples(ArrayList<EcgPoint> samples) {
        sampleCount = samples.size();
        int index = writeIndex;  // start writing at the scroll position
        int base=-1;
        // store all the new samples
        for (final EcgPoint sample : samples) {
        	if(base == -1) {
        		base = sample.channelId;
        	}
        	int channelId = sample.channelId;

			// Negated because canvas y grows downward: a value of 200 gives 200 × 0.0049 × 10
			// mm/mV = 9.8 mm, about 162 px above the baseline at 16.5 px/mm.
			float dmv = -(sample.value * pixelsPerMmY * gainMmPerMv * unitsPerLsb);
            // every channel starts writing at the same position
            if(base != channelId) {
            	writeIndex = index;
            	base=channelId;
            }
            ArrayList<Float> dataPtr = mChannelData.get(channelId);
			
            // A new channel's list starts with a single entry at index 0, whatever writeIndex is.
            if(dataPtr == null) {
            	dataPtr = new ArrayList<Float>();
            	dataPtr.add(Float.valueOf(baselineFor(channelId) + dmv));
            	mChannelData.put(channelId, dataPtr);
            }
            else {

            	ArrayList<Float> ptr =  dataPtr;
            	// Once full, remove plus insert replaces the slot at writeIndex and keeps the
            	// size; before that, values are appended at the end.
            	if (ptr.size() >= pointsPerWidth) {
                    ptr.remove(writeIndex);
                    ptr.add(writeIndex, Float.valueOf(baselineFor(channelId) + dmv));
                }
                else {
                    ptr.add(Float.valueOf(baselineFor(channelId) + dmv));
                }
            }

            writeIndex += 1;
            if (writeIndex >= pointsPerWidth)
                writeIndex = 0;
        }

        drawPending = true;
    }

    /**
     * Buffered points were scaled with the old gain, so they are dropped instead of rescaled.
     */
    public void setGain(float gain) {
        drawPending = false;
        writeIndex = 0;
		mChannelData.clear();
        gainMmPerMv = gain;

        pixelsPerUnit = pixelsPerMmY * gainMmPerMv * unitsPerLsb;
        drawPending = true;
    }

    /**
     * Spacing, width capacity and gap size are recomputed from the given speed; buffered points
     * are dropped since their x positions no longer match.
     */
    public void setPaperSpeed(float speed) {	
        drawPending = false;
        writeIndex = 0;
		mChannelData.clear();

        sampleSpacing = (speed / referenceSpeed) * pixelsPerMmX;
        pointsPerWidth = (int)(viewWidth / sampleSpacing);
        samplesPerBox = (int)(2.f * pixelsPerMmX / sampleSpacing + 0.5f);

        drawPending = true;
    }

    /**
     * Every channel shares the vertical centre; integer division truncates an odd height.
     */
    public float baselineFor(int channelId)
    {
        indexOfChannel(channelId);
        return viewHeight / 2;
    }
	
    private void drawGrid(Canvas canvas) {
    	if(canvas == null) {
    		return;
    	}
		canvas.drawColor(backgroundColor);
        // Rounds to the nearest whole block, e.g. 1080 / 82.7 = 13.06 gives 13 columns.
        int countX = (int)(viewWidth / gridSpacingX + 0.5f);
        int countY = (int)(viewHeight / gridSpacingY + 0.5f);

        // Four minor lines, heavy line 5
        for (int i = 0; i < countX + 1; i++) {
            if(i == 0) continue;
            	gridPaint.setColor(Color.parseColor("#F7F7F7"));
            // Four minor lines at fifths of a block to the left of each major line, i.e. 1 mm
            // apart.
            for (int j = 1; j <= 4; j++) {
                canvas.drawLine(i * gridSpacingX - j / 5.0f * gridSpacingX, 0, i * gridSpacingX - j / 5.0f * gridSpacingX, viewHeight, gridPaint);
            }
        }

        for (int i = 0; i < countY + 1; i++) {
            if(i != 0) {
                gridPaint.setColor(Color.parseColor("#F7F7F7"));
                for (int j = 1; j <= 4; j++) {
                    canvas.drawLine(0, i * gridSpacingY - j / 5.0f * gridSpacingX, viewWidth, i * gridSpacingY - j / 5.0f * gridSpacingX, gridPaint);
                }
            }
            gridPaint.setColor(majorGridColor);
            // Major lines are drawn after the minor ones so they paint over them.
            canvas.drawLine(0, i * gridSpacingY, viewWidth, i * gridSpacingY, gridPaint);
        }

        gridPaint.setColor(majorGridColor);
        for (int i = 0; i < countX + 1; i++) {
            canvas.drawLine(i * gridSpacingX, 0, i * gridSpacingX, viewHeight, gridPaint);
        }
        List<Integer> keyList = new ArrayList<Integer>();
        keyList.addAll(mChannelData.keySet());
        for (int channel = 0; channel < keyList.size(); channel++) {

            int startX = 0;
            if (channel == 0) {
                drawLeadLabel(canvas, startX, keyList.get(channel));
            }
        }

    }

    public float unitsPerLsb = 0.0049f;

    /**
     * Position of channelId among the keys in insertion order, or the key count when absent; the
     * Integer is unboxed, so values are compared.
     */
    private int indexOfChannel(int channelId)
    {
        int index = 0;

        for (Integer number : mChannelData.keySet())
        {
            if(number == channelId)
                return index;

            index++;
        }

        return index;
    }

    private void drawLeadLabel(Canvas canvas, float x, int channelId)
    {
        indexOfChannel(channelId);
        float contentVal = 0.f;
        // The calibration step is 1 mV tall at the current gain: at 10 mm/mV it spans two 5 mm
        // blocks; a gain outside the five listed leaves the step flat.
        if(gainMmPerMv == 2.5f) {
            contentVal +=  gridSpacingY * 0.5f;
        }else if(gainMmPerMv == 5.f) {
            contentVal +=  gridSpacingY * 1.f;
        }else if(gainMmPerMv == 10.f) {
            contentVal +=  gridSpacingY * 2.f;
        }else if(gainMmPerMv == 20.f) {
            contentVal +=  gridSpacingY * 4.f;
        }else if(gainMmPerMv == 40.f) {
            contentVal +=  gridSpacingY * 8.f;
        }

        float y_value = 10.0f;
        // Channel 7 puts the step's top half a waveHeight above centre; otherwise it sits 10 px
        // below the top.
        if(channelId == 7)
        {
            y_value= baselineFor(channelId) - waveHeight / 2;
        }
        float top = y_value;
        y_value += contentVal;

        // Draws a square pulse: lead-in, rise to top, 10 px plateau, fall, lead-out, then the lead
        // name at its base.
        canvas.drawLine(x+20, y_value, x + 25, y_value,axisPaint);
        canvas.drawLine(x + 25, y_value, x + 25, top,axisPaint);
        canvas.drawLine(x + 25, top, x + 35, top,axisPaint);
        canvas.drawLine(x + 35, top, x + 35, y_value,axisPaint);
        canvas.drawLine(x + 35, y_value, x + 40, y_value,axisPaint);
        canvas.drawText(leadName , x +40, y_value, labelPaint);
    }

	/**
	 * Any exception during drawing, including the one drawWaves throws on a null canvas, is
	 * swallowed; finally still posts the canvas and clears drawPending.
	 */
	private void drawFrame() {
        try {
            canvas = mSurfaceHolder.lockCanvas();
            drawWaves(canvas);
        } catch (Exception e) {

        } finally {
            if (canvas != null) {
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
            drawPending = false;
        }
    }

    private void drawWaves(Canvas canvas) {
        // Clear the canvas.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // In transparent mode the frame stays blank, with neither grid nor trace.
        if (transparent_mode == true)
            return;
        else
            drawGrid(canvas);


        if(mChannelData.size() > 0)
        {
            // Only the first channel in insertion order is drawn.
            Iterator<ArrayList<Float>> iter = mChannelData.values().iterator();
            if (iter.hasNext()) {
                ArrayList<Float> datas = iter.next();
                if(datas.size() > 0 ) {
                    for(int i = 1; i < datas.size(); i++) {
                        // When the buffer is full, segments from writeIndex - samplesPerBox to
                        // writeIndex are drawn transparent, which under the default blend mode
                        // paints nothing; e.g. writeIndex 100 with a 20-sample box leaves 80 to
                        // 100 showing only grid.
                        if(datas.size() >= pointsPerWidth) {
                            // hide the segment just behind the write position to leave a sweep gap
                            if (i <= writeIndex && i >= writeIndex - samplesPerBox) {
                                wavePaint.setColor(Color.TRANSPARENT);
                                canvas.drawLine((i - 1) * sampleSpacing, datas.get(i-1), i * sampleSpacing, datas.get(i), wavePaint);
                            } else {
                                wavePaint.setColor(Color.parseColor("#565756"));
                                canvas.drawLine((i - 1) * sampleSpacing, datas.get(i-1), i * sampleSpacing, datas.get(i), wavePaint);
                            }
                        }else{
                            // Before the buffer fills, segments use whatever colour wavePaint last
                            // had.
                            canvas.drawLine((i - 1) * sampleSpacing, datas.get(i-1),  i * sampleSpacing, datas.get(i), wavePaint);
                        }
                    }
                }
            }
        }
    }

    public boolean transparent_mode = false;

    public void setTransparentMode(boolean transparentmode) {
        transparent_mode = transparentmode;
    }
}
