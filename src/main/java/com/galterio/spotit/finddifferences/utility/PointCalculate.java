package com.galterio.spotit.finddifferences.utility;

public class PointCalculate {

        double scaledX = 0;
        double scaledY = 0;

        /**
         * Maps a point of the 1080x935 reference area of a picture to screen pixels.
         */
        public PointCalculate(int pointX, int pointY, double screenWidth, double screenHeight){

                double referenceWidth = 1080;
                double referenceHeight = 935;

                scaledX = screenWidth * (pointX / referenceWidth);
                // A picture takes half the screen height: on a screen 935 high, y 400 gives 200.
                scaledY = (screenHeight/2) * (pointY / referenceHeight);

        }



        public Integer getOutPointX(){

                return (int)scaledX;
        }

        public Integer getOutPointY(){
            return (int)scaledY;
        }
}
