package com.galterio.spotit.finddifferences.utility;

public class PointCalculate {

        double scaledX = 0;
        double scaledY = 0;

        /**
         * Maps a touch point on a 1080x935 reference area into image coordinates.
         */
        public PointCalculate(int originalX, int originalY, double pointX, double pointY){

                double MaxScreenWidth = 1080;

                double origWidth = originalX;
                double origHeight = originalY;

                double MaxScreenHight = 935;

                double screenWidth = MaxScreenWidth;
                double screenHeight = MaxScreenHight;

                scaledX = pointX * (origWidth / screenWidth);
                // Y is halved first; for example an image 935 high with pointY 400 gives 200.
                scaledY = (pointY/2) * (origHeight / screenHeight);

        }



        public Integer getOutPointX(){

                return (int)scaledX;
        }

        public Integer getOutPointY(){
            return (int)scaledY;
        }
}
