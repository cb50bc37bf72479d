// Stand-in for the IM SDK (outside code): the transfer settings of image uploads.
package com.bytedance.im.sugar.multimedia;

public class ImageUploadConfig {
    private int sliceSize = 524288;
    private int fileRetryCount = 1;
    private int sliceRetryCount = 2;
    private int socketNum = 1;
    private int rwTimeout = 40;
    private int maxFailTime = 30;
    private int tranTimeOutUnit = 10;
    private int tcpOpenTimeOutMilliSec = 5000;
    private int enableHttps = 0;
    private int enableExternDNS = 0;
    private int enableQuic = 0;
    private int mainNetworkType = 0;
    private int backupNetworkType = -1;
    private int fileTryHttpsEnable = 0;
    private int enableBigFile = 0;
    private boolean openBoe = false;

    public int getSliceSize() {
        return sliceSize;
    }

    public void setSliceSize(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public int getFileRetryCount() {
        return fileRetryCount;
    }

    public void setFileRetryCount(int fileRetryCount) {
        this.fileRetryCount = fileRetryCount;
    }

    public int getSliceRetryCount() {
        return sliceRetryCount;
    }

    public void setSliceRetryCount(int sliceRetryCount) {
        this.sliceRetryCount = sliceRetryCount;
    }

    public int getSocketNum() {
        return socketNum;
    }

    public void setSocketNum(int socketNum) {
        this.socketNum = socketNum;
    }

    public int getRwTimeout() {
        return rwTimeout;
    }

    public void setRwTimeout(int rwTimeout) {
        this.rwTimeout = rwTimeout;
    }

    public int getMaxFailTime() {
        return maxFailTime;
    }

    public void setMaxFailTime(int maxFailTime) {
        this.maxFailTime = maxFailTime;
    }

    public int getTranTimeOutUnit() {
        return tranTimeOutUnit;
    }

    public void setTranTimeOutUnit(int tranTimeOutUnit) {
        this.tranTimeOutUnit = tranTimeOutUnit;
    }

    public int getTcpOpenTimeOutMilliSec() {
        return tcpOpenTimeOutMilliSec;
    }

    public void setTcpOpenTimeOutMilliSec(int tcpOpenTimeOutMilliSec) {
        this.tcpOpenTimeOutMilliSec = tcpOpenTimeOutMilliSec;
    }

    public int getEnableHttps() {
        return enableHttps;
    }

    public void setEnableHttps(int enableHttps) {
        this.enableHttps = enableHttps;
    }

    public int getEnableExternDNS() {
        return enableExternDNS;
    }

    public void setEnableExternDNS(int enableExternDNS) {
        this.enableExternDNS = enableExternDNS;
    }

    public int getEnableQuic() {
        return enableQuic;
    }

    public void setEnableQuic(int enableQuic) {
        this.enableQuic = enableQuic;
    }

    public int getMainNetworkType() {
        return mainNetworkType;
    }

    public void setMainNetworkType(int mainNetworkType) {
        this.mainNetworkType = mainNetworkType;
    }

    public int getBackupNetworkType() {
        return backupNetworkType;
    }

    public void setBackupNetworkType(int backupNetworkType) {
        this.backupNetworkType = backupNetworkType;
    }

    public int getFileTryHttpsEnable() {
        return fileTryHttpsEnable;
    }

    public void setFileTryHttpsEnable(int fileTryHttpsEnable) {
        this.fileTryHttpsEnable = fileTryHttpsEnable;
    }

    public int getEnableBigFile() {
        return enableBigFile;
    }

    public void setEnableBigFile(int enableBigFile) {
        this.enableBigFile = enableBigFile;
    }

    public boolean isOpenBoe() {
        return openBoe;
    }

    public void setOpenBoe(boolean openBoe) {
        this.openBoe = openBoe;
    }
}
