/*
 * Draws a square 3x3 grid of gesture nodes and records the path a finger traces across it. Touch
 * events pass their coordinates to detectCell, which maps them to a node's hit area and appends
 * that node, plus any node it jumped over, to both pattern and cellChecked. onDraw then strokes a
 * line through the centres of those nodes, picks each node's bitmaps from patternInProgress and
 * displayMode, and draws a direction arrow for every step. Cell sizes are set in onSizeChanged, so
 * hit testing and drawing depend on a layout pass having run first.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

/**
 * 手势模块
 */
public class LockPatternModuleSaver extends View {

  // 手势模块布局大小
  static int rows = 3;
  static int columns = 3;
  /**
   * Factor applied by loadBitmap to every bitmap, so a 100px source image is decoded and then
   * resized to 80px.
   */
  private static double scale = 0.8; // 手势模块缩放大小

  /** 手势模块宽度/columns */
  private float cellWidth;
  /** 手势模块高度/rows */
  private float cellHeight;

  /** 滑动状态 */
  private boolean patternInProgress = false;

  /** 输入的轨迹数据 */
  private ArrayList<GridCell> pattern;

  /** 轨迹是否有效标记 */
  private boolean[][] cellChecked;

  /** 上一个点的坐标 */
  private float lastTouchX = -1f;
  /**
   * Holds -1 until the first ACTION_DOWN; onDraw extends the line to this point only while a
   * gesture is in progress or in Animate mode.
   */
  private float lastTouchY = -1f;

  /**
   * onDraw sets the line width to cellWidth * strokeScale * 0.1, so a 200px cell gives a 10px
   * line; onTouchEvent also uses it to pad the redraw box by cellWidth * strokeScale * 0.5.
   */
  private float strokeScale = 0.5f;
  /** 节点有效点击系数，cellWidth*hitFactor:点击区域大小 */
  private float hitFactor = 0.6f;

  /** 输入经过的路径 */
  private final Path linePath = new Path();
  /** 刷新区域 */
  private final Rect invalidRect = new Rect();

  /** paint */
  private Paint bitmapPaint = new Paint();
  private Paint pathPaint = new Paint();

  /**
   * Button and point bitmaps are drawn at the same origin, which is centred using the button size
   * held in buttonWidth and buttonHeight.
   */
  private Bitmap buttonDefault;
  private Bitmap buttonTouched;

  private Bitmap pointDefault;
  private Bitmap pointGreen;
  private Bitmap pointRed;

  private Bitmap directionGreen;
  private Bitmap directionRed;

  /**
   * Taken from the already scaled buttonDefault and used to centre every node's bitmaps inside its
   * cell.
   */
  private int buttonWidth;
  private int buttonHeight;

  /**
   * 绘图模式
   */
  static enum DisplayMode {
    Correct, // 正确
    Wrong, // 错误
    Animate // 按鍵提示
  };

  /**
   * 显示模式
   */
  private DisplayMode displayMode = DisplayMode.Correct;

  /**
   * 隐藏连线路径模式
   */
  private boolean stealthMode = false;

  public LockPatternModuleSaver(Context context, AttributeSet attr) {
    super(context, attr);
    // Both are sized from rows and columns at construction, and detectCell and onDraw index them
    // with those same static values.
    cellChecked = new boolean[rows][columns];
    pattern = new ArrayList<GridCell>(rows * columns);

    pathPaint.setAntiAlias(true);
    pathPaint.setDither(true);
    pathPaint.setColor(getResources().getColor(
        ResourceHelper.getColorId(getContext(), "color_lock_pattern_line")));
    // setAlpha runs after setColor, so it replaces whatever alpha the resource colour has with
    // half opacity.
    pathPaint.setAlpha(128);
    pathPaint.setStyle(Paint.Style.STROKE);
    pathPaint.setStrokeJoin(Paint.Join.ROUND);
    pathPaint.setStrokeCap(Paint.Cap.ROUND);

    // 载入图片
    buttonDefault =
        loadBitmap(ResourceHelper.getDrawableId(context, "lock_pattern_btn_derault"));
    buttonTouched = loadBitmap(ResourceHelper.getDrawableId(context, "lock_pattern_btn_touch"));

    buttonWidth = buttonDefault.getWidth();
    buttonHeight = buttonDefault.getHeight();

    pointDefault =
        loadBitmap(ResourceHelper.getDrawableId(context, "lock_pattern_point_area_default"));
    pointGreen = loadBitmap(ResourceHelper.getDrawableId(context, "lock_pattern_point_area_green"));
    pointRed = loadBitmap(ResourceHelper.getDrawableId(context, "lock_pattern_point_area_red"));

    directionGreen =
        loadBitmap(ResourceHelper.getDrawableId(context, "lock_pattern_direction_green_up"));
    directionRed =
        loadBitmap(ResourceHelper.getDrawableId(context, "lock_pattern_direction_red_up"));
  }

  /**
   * 载入位图文件，并缩放
   */
  private Bitmap loadBitmap(int resId) {
    // Decodes the resource, then builds a filtered copy scaled by the same factor on both axes.
    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
    double scaleSize = scale;
    // get the width and height of source bitmap.
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // create a matrix for the manipulation
    Matrix matrix = new Matrix();
    // resize the bit map
    matrix.postScale((float) scaleSize, (float) scaleSize);

    // recreate the new Bitmap
    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    return resizeBitmap;
  }

  /**
   * 根据触屏区域获得正确的节点
   */
  private GridCell detectCell(final float x, final float y) {
    int rowHit = -1;
    int columnHit = -1;

    GridCell cell = null;

    float height = cellHeight;
    float hit = height * hitFactor;
    // The hit band sits centred in each cell; with paddingTop 0, cellHeight 200 and hitFactor 0.6,
    // hit is 120 and offset 40, so row 1 answers only for y from 240 to 360.
    float offset = getPaddingTop() + (height - hit) / 2f;
    for (int i = 0; i < rows; i++) {
      final float hitTop = offset + cellHeight * i;
      if (y >= hitTop && y <= hitTop + hit) {
        rowHit = i;
        break;
      }
    }

    // Columns are tested only once a row band matched; touches in the gaps between bands return
    // null, and so does a node that is already checked, so each node enters the pattern at most
    // once.
    if (rowHit >= 0) {
      float width = cellWidth;
      hit = width * hitFactor;
      offset = getPaddingLeft() + (width - hit) / 2f;
      for (int i = 0; i < columns; i++) {
        final float hitLeft = offset + cellWidth * i;
        if (x >= hitLeft && x <= hitLeft + hit) {
          columnHit = i;
          break;
        }
      }
      if (columnHit < 0) {
        cell = null;
      } else if (cellChecked[rowHit][columnHit]) {
        cell = null;
      } else {
        cell = GridCell.get(rowHit, columnHit);
      }
    }

    if (cell != null) {
      final int pSize = pattern.size();

      GridCell lastCell = null;

      if (!pattern.isEmpty()) {
        lastCell = pattern.get(pSize - 1);

        final int dRow = cell.row - lastCell.row;
        final int dColumn = cell.column - lastCell.column;

        // Starting from the previous node, a jump of 2 along one axis moves the fill-in to the
        // midpoint unless the other axis moved by exactly 1. For example, (0,0) to (0,2) fills
        // (0,1), and (0,0) to (2,2) fills (1,1), but (0,0) to (2,1) keeps (0,0).
        int fillInRow = lastCell.row;
        int fillInColumn = lastCell.column;

        if (java.lang.Math.abs(dRow) == 2 && java.lang.Math.abs(dColumn) != 1)
          fillInRow = lastCell.row + ((dRow > 0) ? 1 : -1);

        if (Math.abs(dColumn) == 2 && java.lang.Math.abs(dRow) != 1)
          fillInColumn = lastCell.column + ((dColumn > 0) ? 1 : -1);

        lastCell = GridCell.get(fillInRow, fillInColumn);
      }

      // lastCell is null only for the first node; when there was no jump, it is the previous node
      // itself, which is already checked and so is skipped.
      if (lastCell != null && !cellChecked[lastCell.row][lastCell.column]) {
        addCell(lastCell);
      }

      addCell(cell);
    }

    // Returns only the node under the finger, not the filled-in one; callers compare pattern sizes
    // to learn how many nodes were added.
    return cell;
  }

  private void addCell(GridCell cell) {
    // pattern and cellChecked must change together, because onDraw reads the order from one and
    // the per-node state from the other.
    cellChecked[cell.getRow()][cell.getColumn()] = true;
    pattern.add(cell);
  }

  /**
   * @param column
   *          X方向的节点
   * @return 节点中点的X
   */
  private float getCellCenterX(final int column) {
    // With paddingLeft 10 and cellWidth 200, column 2 gives 10 + 400 + 100 = 510.
    return getPaddingLeft() + column * cellWidth + ((float) cellWidth) / 2;
  }

  /**
   * @param row
   *          Y方向的节点
   * @return 节点中点的Y
   */
  private float getCellCenterY(final int row) {
    return getPaddingTop() + row * cellHeight + ((float) cellHeight) / 2;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    final ArrayList<GridCell> pattern = this.pattern;
    final int count = pattern.size();
    final boolean[][] cellChecked = this.cellChecked;

    final float fCellWidth = cellWidth;
    final float fCellHeight = cellHeight;

    float lineWidth = fCellWidth * strokeScale * 0.1f;
    pathPaint.setStrokeWidth(lineWidth);

    // rewind clears the shared path so each frame rebuilds the line from the current pattern.
    linePath.rewind();

    // 绘制路径
    boolean isPointInPath = false;
    for (int i = 0; i < count; i++) {
      final GridCell cell = pattern.get(i);
      final float centerX = getCellCenterX(cell.column);
      final float centerY = getCellCenterY(cell.row);

      if (i == 0) {
        linePath.moveTo(centerX, centerY);
      } else {
        linePath.lineTo(centerX, centerY);
      }

      isPointInPath = true;
    }

    // The trailing segment follows the finger, and it is added only when at least one node exists
    // to start from.
    if (patternInProgress || (displayMode == DisplayMode.Animate)) {
      if (isPointInPath) {
        linePath.lineTo(lastTouchX, lastTouchY);
      }
    }

    canvas.drawPath(linePath, pathPaint);

    // 绘制九宫格
    Bitmap buttonBitmap;
    Bitmap pointBitmap;
    for (int i = 0; i < rows; i++) {
      float topY = getPaddingTop() + i * cellHeight;

      for (int j = 0; j < columns; j++) {
        float leftX = getPaddingLeft() + j * cellWidth;

        // 默认点阵
        if (!cellChecked[i][j]) {
          pointBitmap = pointDefault;
          buttonBitmap = buttonDefault;
        }
        // 按动状态点阵
        else if (patternInProgress) {
          pointBitmap = pointGreen;
          buttonBitmap = buttonTouched;
        }
        // 错误状态点阵
        else if (displayMode == DisplayMode.Wrong) {
          pointBitmap = pointRed;
          buttonBitmap = buttonDefault;
        }
        // 正确状态点阵
        else if (displayMode == DisplayMode.Correct || displayMode == DisplayMode.Animate) {
          pointBitmap = pointGreen;
          buttonBitmap = buttonDefault;
        }
        else {
          throw new IllegalStateException("unknown display mode " + displayMode);
        }

        // 计算是否居中显示
        int startX = (int) leftX;
        int startY = (int) topY;

        // The integer offset centres the button-sized bitmaps; with cellWidth 200.0 and
        // buttonWidth 96, it is (200 - 96) / 2 = 52.
        int pointOffsetX = ((int) cellWidth - buttonWidth) / 2;
        int pointOffsetY = ((int) cellHeight - buttonHeight) / 2;

        canvas.drawBitmap(pointBitmap, startX + pointOffsetX, startY + pointOffsetY, bitmapPaint);
        canvas.drawBitmap(
            buttonBitmap, startX + pointOffsetX, startY + pointOffsetY, bitmapPaint);
      }
    }

    // One arrow is drawn per consecutive pair, so count - 1 arrows, each placed on the cell the
    // step starts from.
    for (int i = 0; i < count - 1; i++) {
      final GridCell current = pattern.get(i);
      final GridCell next = pattern.get(i + 1);

      float startX = getPaddingLeft() + current.column * cellWidth;
      float startY = getPaddingTop() + current.row * cellHeight;

      final boolean isDisplayMode = (displayMode != DisplayMode.Wrong);
      final int row = next.row - current.row;
      final int column = next.column - current.column;

      // 计算是否居中显示
      int pointOffsetX = ((int) cellWidth - buttonWidth) / 2;
      int pointOffsetY = ((int) cellHeight - buttonHeight) / 2;

      // 获得轨迹节点图标
      Bitmap directionBitmap;
      if (isDisplayMode) {
        directionBitmap = directionGreen;
      }
      else {
        directionBitmap = directionRed;
      }

      // 转换角度
      float angle = (float) java.lang.Math.toDegrees((float) java.lang.Math.atan2(row, column));
      angle = angle + 90;

      // 设置位图的中心点
      int centerX = pointDefault.getWidth();
      int centerY = pointDefault.getHeight();

      // Pre-operations apply first, so the arrow is shifted to sit centred horizontally within the
      // point width, then rotated about the point centre, then moved to the cell's centred origin.
      Matrix matrix = new Matrix();
      // 绘制位置
      matrix.setTranslate(startX + pointOffsetX, startY + pointOffsetY);
      // 绘制中心点
      matrix.preRotate(angle, centerX / 2f, centerY / 2f);
      // 绘制偏移位置
      matrix.preTranslate((centerX - directionBitmap.getWidth()) / 2f, 0);
      canvas.drawBitmap(directionBitmap, matrix, bitmapPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure modes are ignored and the smaller size is used for both sides; for example, 1080
    // by 1500 measures as 1080 by 1080.
    final int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    final int viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

    int size = Math.min(viewWidth, viewHeight);
    setMeasuredDimension(size, size);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // 九宫格布局
    cellWidth = (w - getPaddingLeft() - getPaddingRight()) / columns;
    cellHeight = (h - getPaddingTop() - getPaddingBottom()) / rows;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    boolean dirty = false;
    switch (event.getAction()) {
    // A new touch wipes the previous pattern and its checked flags and resets the mode to Correct
    // before detecting the first node.
    case MotionEvent.ACTION_DOWN:
      pattern.clear();
      for (int i = 0; i < rows; i++) {
        for (int j = 0; j < LockPatternModuleSaver.columns; j++) {
          cellChecked[i][j] = false;
        }
      }
      displayMode = DisplayMode.Correct;
      patternInProgress = true;
      invalidate();
      detectCell(x, y);
      lastTouchX = x;
      lastTouchY = y;
      dirty = true;
      break;
    case MotionEvent.ACTION_UP:
      if (!pattern.isEmpty()) {
      }
      // The pattern and checked flags are kept after release, so the next onDraw colours them by
      // displayMode instead of the in-progress state.
      patternInProgress = false;
      dirty = true;
      break;
    case MotionEvent.ACTION_MOVE:
      // 记录滑动的范围
      final int patternSize = pattern.size();
      final GridCell detected = detectCell(x, y);

      // 移动的时候判断有没有新增加点
      final int newPatternSize = pattern.size();
      // Moves whose Manhattan distance is 1% of cellWidth or less are ignored; with a 200px cell,
      // the finger must travel more than 2px.
      if (java.lang.Math.abs(x - lastTouchX) + java.lang.Math.abs(y - lastTouchY) >
              cellWidth * 0.01f) {
        float oldX = lastTouchX;
        float oldY = lastTouchY;
        lastTouchX = x;
        lastTouchY = y;
        if (patternInProgress && newPatternSize > 0) {
          final ArrayList<GridCell> pattern = this.pattern;
          final float radius = cellWidth * strokeScale * 0.5f;
          final GridCell lastCell = pattern.get(newPatternSize - 1);

          float startX = getCellCenterX(lastCell.column);
          float startY = getCellCenterY(lastCell.row);

          Rect invalidRect = this.invalidRect;

          // 计算刷新区域
          float invalidX1 = startX;
          float invalidY1 = oldY;
          float invalidX2 = oldX;
          float invalidY2 = startY;

          if (startX < oldX) {
            invalidX1 = startX;
            invalidX2 = oldX;
          }
          else {
            invalidX1 = oldX;
            invalidX2 = startX;
          }
          if (startY < oldY) {
            invalidY1 = startY;
            invalidY2 = oldY;
          }
          else {
            invalidY1 = oldY;
            invalidY2 = startY;
          }
          invalidRect.union(
              (int) (invalidX1 - radius), (int) (invalidY1 - radius),
              (int) (invalidX2 + radius), (int) (invalidY2 + radius));

          if (detected != null) {
            float centerX = getCellCenterX(detected.column);
            float centerY = getCellCenterY(detected.row);

            if (newPatternSize >= 2) {

              // The index works out to patternSize - 1, the last node before this move; for
              // example, growing from 3 to 5 reads index 2. The set call then replaces the box
              // with one spanning that node to the new one, padded by half a cell.
              final GridCell oldCell =
                  pattern.get(newPatternSize - 1 - (newPatternSize - patternSize));
              startX = getCellCenterX(oldCell.column);
              startY = getCellCenterY(oldCell.row);

              if (centerX < startX) {
                invalidX1 = centerX;
                invalidX2 = startX;
              }
              else {
                invalidX1 = startX;
                invalidX2 = centerX;
              }

              if (centerY < startY) {
                invalidY1 = centerY;
                invalidY2 = startY;
              }
              else {
                invalidY1 = startY;
                invalidY2 = centerY;
              }
            }
            else {
              invalidX1 = centerX;
              invalidY1 = centerY;
              invalidX2 = centerX;
              invalidY2 = centerY;
            }

            final float widthOffset = cellWidth / 2f;
            final float heightOffset = cellHeight / 2f;

            invalidRect.set(
                (int) (invalidX1 - widthOffset), (int) (invalidY1 - heightOffset),
                (int) (invalidX2 + widthOffset), (int) (invalidY2 + heightOffset));
          }
          invalidate(invalidRect);
        }
        else {
          // Without a started pattern there is no segment to bound, so the whole view is redrawn.
          invalidate();
        }
      }
      dirty = true;
      break;
    }
    // True is returned only for down, up and move; any other action reports false.
    return dirty;
  }

}
