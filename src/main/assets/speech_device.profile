{"productId":"278000001","deviceName":"","expire":0}
