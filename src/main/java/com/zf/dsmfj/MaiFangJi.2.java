package com.zf.dsmfj;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

public class MaiFangJi extends Activity {
	
	private String cash;                                // 现金
	private String deposit;                             // 存款
	private String health;                              // 健康
	private String goodsnamem[];                        // 超市商品名
	private String goodspricem[];                       // 超市商品价格
	private String goodsnamew[];                        // 仓库商品名
	private int housenbr;                               // 房子数量
	private String housepricec[];                       // 二手房价格	
	private int gamestatus;                             // 游戏状态 
	private int s_button;                               // 按钮音效
	private int s_eventbad;                             // 事件音效(负面)
	private int s_eventgood;                            // 事件音效 (正面)
	private int s_eventhealth;                          // 事件音效(健康)
	private String goodsname[];                         // 商品名
	
	
	// 游戏结束时
	private void GameOver(){
		// 关闭超市卖出
		Button bmslot1 = (Button)findViewById(R.id.bmslot1);
	    Button bmslot2 = (Button)findViewById(R.id.bmslot2);
	    Button bmslot3 = (Button)findViewById(R.id.bmslot3);
	    Button bmslot4 = (Button)findViewById(R.id.bmslot4);
	    Button bmslot5 = (Button)findViewById(R.id.bmslot5);
	    bmslot1.setEnabled(false);
	    bmslot2.setEnabled(false);
	    bmslot3.setEnabled(false);
	    bmslot4.setEnabled(false);
	    bmslot5.setEnabled(false);
	    
	    // 关闭仓库卖出
		Button bwslot1 = (Button)findViewById(R.id.bwslot1);
	    Button bwslot2 = (Button)findViewById(R.id.bwslot2);
	    Button bwslot3 = (Button)findViewById(R.id.bwslot3);
	    Button bwslot4 = (Button)findViewById(R.id.bwslot4);
	    Button bwslot5 = (Button)findViewById(R.id.bwslot5);
	    bwslot1.setEnabled(false);
	    bwslot2.setEnabled(false);
	    bwslot3.setEnabled(false);
	    bwslot4.setEnabled(false);
	    bwslot5.setEnabled(false);
	    
	    // 关闭三个超市窗口
	    Button market1 = (Button)findViewById(R.id.market1);
	    Button market2 = (Button)findViewById(R.id.market2);
	    Button market3 = (Button)findViewById(R.id.market3);
	    market1.setEnabled(false);
	    market2.setEnabled(false);
	    market3.setEnabled(false);
	    
	    // 关闭其他窗口
	    Button bank = (Button)findViewById(R.id.bank);
	    Button hospital = (Button)findViewById(R.id.hospital);
	    Button houseseller = (Button)findViewById(R.id.houseseller);
	    Button agent = (Button)findViewById(R.id.agent);
	    bank.setEnabled(false);
	    hospital.setEnabled(false);
	    houseseller.setEnabled(false);
	    agent.setEnabled(false);
	    
	    // 边框变色
	    Button start = (Button)findViewById(R.id.start);
	    start.setBackgroundResource(R.drawable.btnbg_ksyx);
	    
	    // 边框重新设置
	    start.setOnClickListener(new View.OnClickListener() {   
	    	public void onClick(View v)   
            {   
	        	PlaySound(s_button);
	        	showDialog(1);
            }	
	    });
	    
	    // 设置游戏状态
	    gamestatus = 2;

	    // 读取游戏次数
	    String gametotal = Util.ReadUsage("gametotal");
	    int gametotali = 0;
	    
	    // 游戏次数+1
	    try{
	    	gametotali = Integer.parseInt(gametotal); 
	    }catch(Exception ex){
	    	// 异常在此打印，不作其它特殊处理
	    	ex.printStackTrace(); 
	    }
	    Util.SaveUsage("gametotal",String.valueOf(gametotali+1));
	}

	// 产生随机事件
	private String GenerateEvent(){
		String msginfo = null;
		int itmp = 100000;
		
		// 检查仓库是否为空
		boolean empty = true;
		for(int i=0; i<5; i++){
			if (!goodsnamew[i].equals("")) {
				empty = false;
				break;
			}
		}

		try{
			// 仓库为空且现金加存款不足500时，现金加钱
			if (empty && (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))) < 500){
		    	PlaySound(s_eventgood);
		    	cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 3000));

		    	msginfo = "    我身无分文流落街头， 走投无路之际， 一个好心人看我可怜，" + " 给了我3000块！";	    			
			} else {
		    	itmp = (int)(1000*Math.random());
	
				// 现金减少5%
		    	if (itmp < 14) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.9500*Double.parseDouble(Util.Decrypt(cash)))));
		    		msginfo = "    我喜欢大街上卖唱小伙的歌， 忍不住掏了些钱给他。 现金减少5%！";
		    		
		    	// 健康减一
				}else if (itmp < 28) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-1));
		    		msginfo = "    飞涨的房价让我揪心。 健康减1！";	

		    	// 现金除以 1.111
				}else if (itmp < 42) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.9000*Double.parseDouble(Util.Decrypt(cash)))));
		    		msginfo = "    吃多了咸菜馒头的我没经住大鱼大肉的诱惑， 忍不住去门口的小菜馆大吃了一顿， 现金减少10%！";

				} else if (itmp < 56) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-3));
		    		msginfo = "    为了多卖一点货， 赶路太急遭遇车祸。 健康减少3！";	
		    		
		    	// 健康减2
				}else if (itmp < 70) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-2));
			    	msginfo = "    商场打折我去抢购， 人太多挤得我喘不过气来。 健康减少2！";
		    		
		    	// 健康减2
				}else if (itmp < 84) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-2));
			    	msginfo = "    走路玩手机没看路， 掉路边沟里了， 摔得我头破血流。 健康减少2！";		
			    	
			    // 现金除以 1.18	    	
				}else if (itmp < 98) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.8500*Double.parseDouble(Util.Decrypt(cash)))));
			    	msginfo = "    不小心落入传销陷阱， 幸好我找机会逃了出来， 现金减少15%！";	
			    	
			    	
			    // 存款减少1%
				}else if (itmp < 112) {
			    	PlaySound(s_eventbad);
		    		deposit = Util.Encrypt(Long.toString((long)(0.9900*Double.parseDouble(Util.Decrypt(deposit)))));
			    	msginfo = "    银行： 小额账户要收管理费！ 存款减少1%！";
			    	
			    // 现金除以 1.25
				}else if (itmp < 126) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.8000*Double.parseDouble(Util.Decrypt(cash)))));
			    	msginfo = "    开发商倒闭， 我的集资款全打了水漂。 现金减少20%！";
			    	
			    // 健康减1
				}else if (itmp < 140) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-1));
			    	msginfo = "    为了攒钱每天只能吃咸菜馒头。 健康减1！";

			    // 健康减1
				}else if (itmp < 154) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-1));
			    	msginfo = "    我走在人行道上， 天上掉下一个花盆把我砸晕了。 健康减少1！";			    	
			    	
			    // 现金加50 000
				}else if (itmp < 159) {
			    	PlaySound(s_eventgood);
			    	cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 50000));
			    	msginfo = "    最近股市大涨， 我被套的股票赚钱啦。 现金增加5万！";
			    	
			    // 现金增加 100 000
				}else if (itmp < 164) {
			    	PlaySound(s_eventgood);
			    	cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 100000));
			    	msginfo = "    买彩票中了10万块！ 发啦！";	

			    // 存款除以 2
				}else if (itmp < 169) {
			    	PlaySound(s_eventbad);
		    		deposit = Util.Encrypt(Long.toString((long)(0.5000*Double.parseDouble(Util.Decrypt(deposit)))));
			    	msginfo = "    遭遇金融危机， 百年银行倒闭！ 存款减少50%！";
			    	
			    // 存款增加到 1.05倍
				}else if (itmp < 183) {
			    	PlaySound(s_eventgood);
		    		deposit = Util.Encrypt(Long.toString( (long)(1.0500*Double.parseDouble(Util.Decrypt(deposit)))));
			    	msginfo = "    我用闲钱买了余额宝， "+" 存款增加5%！";	
		    		
			    // 现金除以 1.111
				}else if (itmp < 197) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.9000*Double.parseDouble(Util.Decrypt(cash)))));
			    	msginfo = "    正骑着车呢， 一位大妈突然往我身上摔了过来。 现金减少10%！";
			    	
			    // 现金增加10000
				}else if (itmp < 202) {
			    	PlaySound(s_eventgood);
			    	cash = Util.Encrypt(Long.toString(10000 + Long.parseLong(Util.Decrypt(cash))));
			    	msginfo = "    我因为经常扶老奶奶过马路， 赢得了社区好青年称号， 现金增加1万！";
			    	
			    // 现金增加1 000 000
				}else if (itmp < 203) {
			    	PlaySound(s_eventgood);
			    	cash = Util.Encrypt(Long.toString(1000000+Long.parseLong(Util.Decrypt(cash))));
			    	msginfo = "    坐飞机遇到歹徒劫机， 我果断出手制止， 公司奖励我见义勇为， 现金增加100万！";	    			    	
			    }	    			    	
		    	
			}
		}catch (Exception ex) {
			// 异常在此打印，不作其它特殊处理
	    	ex.printStackTrace(); 
        }		
		
		return msginfo;
	}
	
	// 产生随机调价事件
	private String GeneratePriceEvent(){
		int irand = 0;
		double rate = 0.5;
		
		// 10%概率产生房价调价事件，90%的概率是商品调价事件
		if (Math.random()<0.1){
			// 房地产调价事件, 50%降价， 50%涨价
			try{
				if (Math.random()<rate){
					
					
					for(int i=0; i<housenbr; i++) {
    					housepricec[i] = Util.Encrypt(Long.toString((long)(0.9500*Double.parseDouble(Util.Decrypt(housepricec[i])))));
					}
					
					return "    小道消息疯传：“房产税即将出台！”购房者纷纷持币观望， 房价下跌5%。";
				}else {
					// 房地产调价事件, 50%概率涨价
					for(int i=0; i<housenbr; i++) {
    					housepricec[i] = Util.Encrypt(Long.toString((long)(1.1000*Double.parseDouble(Util.Decrypt(housepricec[i])))));
					}
					return "    专家说：“中国房地产市场在2100年以前不会出现泡沫！" + " 房价将持续上涨， 房价上涨10%。”";	    		
				}
			}catch (Exception ex) {
				// 异常在此打印，不作其它特殊处理
		    	ex.printStackTrace(); 
	        }		
			
		}
		
		// 商品调价事件
		else {
			try{
				irand = (int) Math.floor(Math.random()*5);
	
				// 找到对应超市商品
				for (int i=0; i<5; i++){
					if(irand==i){
						
						// 50%概率涨到3倍， 50%概率跌一半
						double rand = Math.random();

						if (rand<0.5){
							goodspricem[i] = Util.Encrypt(Integer.toString(3*Integer.parseInt(Util.Decrypt(goodspricem[i]))));
						}else {
							goodspricem[i] = Util.Encrypt(Integer.toString((int)(0.5*Double.parseDouble(Util.Decrypt(goodspricem[i])))));
						}
						
						// 转基因豆
						if(Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[0]))){
							if (rand<0.5){
								return "    某调查表明， 发达国家人民一直在吃转基因食品， 转基因豆卖火了。";	    			
							}else {
								return "    网上小道消息疯传， 都说吃了转基因食品会变成妖怪！ 没人敢买转基因豆了。";	    			
							}
						}
						
						// 饲料肉鸡
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[1]))) {
							if (rand<0.5){
								return "    最新研究表明： 鸡肉是优质蛋白的最佳来源， 饲料肉鸡供不应求。";	    			
							}else {
								return "    H7N9禽流感病例再次出现， 全城灭杀活禽， 没人敢吃饲料肉鸡了。";	    			
							}
						}
						
						// 地沟油
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[2]))) {
							if (rand<0.5){
								return "    统计数据表明： 中国人吃了20年地沟油， 10顿饭就有1顿地沟油， 地沟油成为了人们的生活必需品。";	    			
							}else {
								return "    砖家说：“地沟油毒性比砒霜还强百倍。”人们谈地沟油色变。";	    			
							}
						}
						
						// 进口奶粉
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[3]))) {
							if (rand<0.5){
								return "    香港颁布奶粉限购令， 携带超重奶粉将面临2年监禁， 进口奶粉价格一路飙涨。";	    			
							}else {
								return "    进口奶粉被检测出有毒物质， 进口奶粉价格下跌。";	    			
							}
						}
						
						// 防毒面具
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[4]))) {
							if (rand<0.5){
								return "    重度雾霾连续7天笼罩不散， 防毒面具卖脱销了！";	    			
							}else {
								return "    APEC会议隆重召开， 蓝天白云风景如画， 防毒面具无人问津。";	    			
							}
						}
						
						// 黄金首饰
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[5]))) {
							if (rand<0.5){
								return "    中国大妈掀起抢金热潮， 黄金首饰价格飙涨！";	    			
							}else {
								return "    欧美经济持续好转， 国际金价一路下跌， 黄金首饰价格走低。";	    			
							}
						}
						
						// 肾牌手机
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[6]))) {
							if (rand<0.5){
								return "    肾牌手机又出新款， 无知少年纷纷抢购， 新货供不应求！";	    			
							}else {
								return "    非法卖肾损害健康得不偿失， 无知少年幡然醒悟， 肾牌手机降价销售。";	    			
							}
						}
						
						// 汽车
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[7]))) {
							if (rand<0.5){
								return "    汽车经销商说：“工厂产能不足， 提车必须加价！”";	    			
							}else {
								return "    各地陆续推出购车摇号政策， 机动车销量下滑。";	    			
							}
						}						
					}
				}
			}catch (Exception ex) {
				// 异常在此打印，不作其它特殊处理
		    	ex.printStackTrace(); 
	        }		
		}
		
		return null;
	}
	
}
